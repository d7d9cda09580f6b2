/*
 * Text view that shows an ad's first description, or empty text when the list is empty, and styles
 * itself from the feed config's description settings.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.common.advertise.plugin.data.AdData3;

public class DescView extends AdTextView {

    public DescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAd(AdData3 adData) {
        String desc = adData.material.desc.isEmpty() ? "" : adData.material.desc.get(0);
        setText(desc);
        updateStyle(adData.style.feedAdConfig.descConfig);
    }
}
