/*
 * Shows an ad's title text and applies the feed title style when a feed config exists. Style types
 * 61, 63 and 68 get end ellipsizing, and 63 and 68 are also centred.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.log.Logger;

public class TitleView extends AdTextView {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(AdData3 data) {
        setText(data.material.title);
        Logger.debug("bindData:" + data.material.title);
        if (data.style.feedAdConfig != null) {
            updateStyle(data.style.feedAdConfig.titleConfig);
        }

        // Other type values leave ellipsize and gravity as the base style or an earlier bind set
        // them.
        if (data.style.type == 61) {
            setEllipsize(TextUtils.TruncateAt.END);
        }

        if (data.style.type == 63 || data.style.type == 68) {
            setEllipsize(TextUtils.TruncateAt.END);
            setGravity(Gravity.CENTER);
        }
    }

}
