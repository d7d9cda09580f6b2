package com.meizu.net.pedometerprovider.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The sub-screen's step ring: the same ring with no tip.
 */
public class SubDashedCircularProgress extends DashedCircularProgress {

    public SubDashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmaps(Bitmap backBitmap, Bitmap circleBitmap) {
        setBitmaps(backBitmap, circleBitmap, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null);
    }

    public void setValue(float value, boolean animate) {
        setValueAnimated(value, animate);
    }
}
