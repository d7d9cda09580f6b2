/*
 * Adds a gravity and a mode, starting at 0 and 2, to SizeStyle.
 */
package com.common.advertise.plugin.views.styleconfig;

public class GravityStyle extends SizeStyle {

    private int gravity = 0;
    private int mode = 2;
}
