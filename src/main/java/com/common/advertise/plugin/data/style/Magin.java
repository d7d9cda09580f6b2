package com.common.advertise.plugin.data.style;

import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Margins in px (the protocol's Margin).
 */
public class Magin implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Copies the margins into the layout params; a null margin leaves them as they are.
     */
    public static void applyToLayoutPara(ViewGroup.MarginLayoutParams params, Magin magin) {
        if (params == null || magin == null) {
            return;
        }
        params.setMargins(magin.left, magin.top, magin.right, magin.bottom);
    }
}
