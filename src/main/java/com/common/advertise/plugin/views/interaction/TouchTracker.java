/*
 * Records where the last touch went down and came up on a view, in view-local and screen
 * coordinates, and substitutes those values into URL templates. Attached as an OnTouchListener,
 * onTouch refreshes the view size on every event and the coordinates on down and up events. It
 * always returns false so the view still handles the touch. The two replace methods read these
 * fields, so they reflect the latest gesture, or -999 for anything not yet captured.
 */
package com.common.advertise.plugin.views.interaction;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.ClickInteractionType;
import com.common.advertise.plugin.log.Logger;

public class TouchTracker implements View.OnTouchListener {

    public int downX = NONE;
    public int downY = NONE;
    public int rawDownX = NONE;
    public int rawDownY = NONE;
    public int upX = NONE;
    public int upY = NONE;
    public int rawUpX = NONE;
    public int rawUpY = NONE;
    /**
     * -999 marks a value not yet captured, and it is written into URLs literally when nothing has
     * been recorded.
     */
    private static final int NONE = -999;
    private int mWidth = NONE;
    private int mHeight = NONE;

    /**
     * Fills both the POS and plain down/up macros with view-local coordinates; null or empty input
     * comes back unchanged.
     */
    public String replaceMacros(String tmp) {
        if (!TextUtils.isEmpty(tmp)) {
            Logger.info(
                    "replaceMacros: mWidth = "
                            + mWidth
                            + ", mHeight = "
                            + mHeight
                            + ", mDownX = "
                            + downX
                            + ", mDownY = "
                            + downY
                            + ", mUpX = "
                            + upX
                            + ", mUpY = "
                            + upY);
            // Each long POS form is replaced before its short form. Otherwise "__DOWN_X__" would
            // consume the prefix of "__DOWN_X__POS__" and leave "120POS__". For example, a touch
            // down at (120, 45) in a 1080-wide view turns "x=__DOWN_X__&w=__WIDTH__" into
            // "x=120&w=1080".
            return tmp.replace("__DOWN_X__POS__", String.valueOf(downX))
                    .replace("__DOWN_Y__POS__", String.valueOf(downY))
                    .replace("__UP_X__POS__", String.valueOf(upX))
                    .replace("__UP_Y__POS__", String.valueOf(upY))
                    .replace("__WIDTH__", String.valueOf(mWidth))
                    .replace("__HEIGHT__", String.valueOf(mHeight))
                    .replace("__DOWN_X__", String.valueOf(downX))
                    .replace("__DOWN_Y__", String.valueOf(downY))
                    .replace("__UP_X__", String.valueOf(upX))
                    .replace("__UP_Y__", String.valueOf(upY));
        }
        return tmp;
    }

    /**
     * Unlike replaceMacros, the plain down/up macros here take raw screen coordinates while the
     * POS macros take view-local ones; adData3 is dereferenced only when url is non-empty.
     */
    public String replaceCommonMacros(AdData3 adData3, String url) {
        if (!TextUtils.isEmpty(url)) {
            Logger.info("commonMacrosReplace: mDownX = " + downX + ", mDownY = " + downY);
            // style type 12: splash
            if (adData3.style.type == 12) {
                if (adData3.splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE
                        || adData3.splashSetting.splash_style == ClickInteractionType.SHAKE) {
                    // 双按钮或摇一摇样式替换为 -101
                    url = url.replace("__DOWN_X__POS__", "-101").replace("__DOWN_Y__POS__", "-101")
                            .replace("__DOWN_X__", "-101").replace("__DOWN_Y__", "-101");
                } else if (adData3.splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
                    // 上滑样式替换为 -102
                    url = url.replace("__DOWN_X__POS__", "-102").replace("__DOWN_Y__POS__", "-102")
                            .replace("__DOWN_X__", "-102").replace("__DOWN_Y__", "-102");
                } else if (adData3.splashSetting.splash_style == ClickInteractionType.FLIP) {
                    // 翻转样式替换为 -199
                    url = url.replace("__DOWN_X__POS__", "-199").replace("__DOWN_Y__POS__", "-199")
                            .replace("__DOWN_X__", "-199").replace("__DOWN_Y__", "-199");
                }
            }
            // Uses the same long-before-short order as replaceMacros, for the same reason.
            return url.replace("__DOWN_X__POS__", String.valueOf(downX))
                    .replace("__DOWN_Y__POS__", String.valueOf(downY))
                    .replace("__UP_X__POS__", String.valueOf(upX))
                    .replace("__UP_Y__POS__", String.valueOf(upY))
                    .replace("__DOWN_X__", String.valueOf(rawDownX))
                    .replace("__DOWN_Y__", String.valueOf(rawDownY))
                    .replace("__UP_X__", String.valueOf(rawUpX))
                    .replace("__UP_Y__", String.valueOf(rawUpY))
                    .replace("__WIDTH__", String.valueOf(mWidth))
                    .replace("__HEIGHT__", String.valueOf(mHeight));
        }
        return url;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // The size is taken on every event, so width and height describe the view as it was at the
        // latest touch.
        mWidth = v.getWidth();
        mHeight = v.getHeight();
        // getAction is compared unmasked, so secondary-pointer, move and cancel events fall
        // through and update only the size.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                rawDownX = rawX;
                rawDownY = rawY;
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still run.
                return false;
            case MotionEvent.ACTION_UP:
                upX = x;
                upY = y;
                rawUpX = rawX;
                rawUpY = rawY;
                return false;
            default:
                break;
        }
        return false;
    }
}
