/*
 * Subclasses the androidx FileProvider with an empty body, so all its file-sharing behaviour is
 * inherited from the library.
 */
package com.meizu.net.pedometer.provider;

import androidx.core.content.FileProvider;

public class ShareProvider extends FileProvider {}
