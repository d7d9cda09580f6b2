/*
 * Adds no behaviour to the androidx FileProvider; all file-sharing logic is inherited.
 */
package com.meizu.advertise.api;

import androidx.core.content.FileProvider;

public class MzFileProvider extends FileProvider {
}
