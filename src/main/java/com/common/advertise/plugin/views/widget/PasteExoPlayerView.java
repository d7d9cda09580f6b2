/*
 * An ExoPlayerView whose clearMediaSource calls the parent's prepareMediaSource(false, true) in
 * place of the inherited clearing.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PasteExoPlayerView extends ExoPlayerView {
    public PasteExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void clearMediaSource() {
        super.prepareMediaSource(false,true);
    }
}
