/*
 * Callback receiving a bitmap after it has loaded successfully.
 */
package com.common.advertise.plugin.views.listener;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onLoadSuccess(Bitmap bitmap);
}
