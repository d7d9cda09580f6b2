package com.common.advertise.plugin.utils;

import android.graphics.Bitmap;

/**
 * Fits ad images to the place they show in.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap to the width of the container and cuts the image part out of it: a band
     * of the image's height starting at the base line (in px of the bitmap as sent), kept inside
     * the bitmap. The place holder above the image shows nothing of it.
     *
     * @param baseLine    the line of the bitmap where the image part starts
     * @param placeHolder height of the place holder above the image, in px
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int baseLine, int containerWidth, int placeHolder,
                                    int imageWidth, int imageHeight) {
        if (bitmap == null || bitmap.getWidth() == 0 || containerWidth <= 0) {
            return bitmap;
        }
        float scale = containerWidth / (float) bitmap.getWidth();
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, containerWidth, scaledHeight, true);
        int width = Math.min(imageWidth > 0 ? imageWidth : containerWidth, containerWidth);
        int height = Math.min(imageHeight > 0 ? imageHeight : scaledHeight, scaledHeight);
        int top = Math.round(baseLine * scale);
        top = Math.max(0, Math.min(top, scaledHeight - height));
        return Bitmap.createBitmap(scaled, 0, top, width, height);
    }
}
