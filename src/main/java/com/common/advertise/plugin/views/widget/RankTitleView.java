/*
 * Title label for a ranked ad block: bindData shows material.blockTitleText, logs material.title,
 * and styles the text with feedAdConfig.rankTitleConfig, which must be non-null.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.log.Logger;

public class RankTitleView extends AdTextView {

    public RankTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(AdData3 data) {

        setText(data.material.blockTitleText);
        Logger.d("bindData:" + data.material.title);

        updateStyle(data.style.feedAdConfig.rankTitleConfig);
    }
}
