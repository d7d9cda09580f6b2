/*
 * Adds a maximum width and height, both -1 by default, to BaseStyle.
 */
package com.common.advertise.plugin.views.styleconfig;

public class SizeStyle extends BaseStyle {
    private int maxWidth = -1;
    private int maxHeight = -1;
}
