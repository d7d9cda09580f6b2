/*
 * Caches a view's children by id in a SparseArray kept as that view's tag, so findViewById runs
 * only until it finds a non-null view.
 */
package com.meizu.net.pedometer.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

    /**
     * 在parent的tag中缓存子View，避免重复findViewById
     */
    public static <T extends View> T findView(View parent, int id) {
        // The cast assumes the parent's tag is either unset or this cache.
        SparseArray<View> views = (SparseArray<View>) parent.getTag();
        if (views == null) {
            views = new SparseArray<>();
            parent.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = parent.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

}
