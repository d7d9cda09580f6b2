package com.common.advertise.plugin.utils;

import android.content.Context;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * View helpers of the ad views.
 */
public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Finds the view whose id is named by the string resource, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByResName(View root, int nameResId) {
        Context context = root.getContext();
        String name = context.getString(nameResId);
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    /**
     * Clips the view to a rounded rectangle of the radius in px.
     */
    public static void setRoundCorners(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
    }
}
