package com.common.advertise.plugin.js;

/**
 * Tells a page whether night mode is on.
 */
public class NightModeParams {
    public boolean nightMode;
}
