/*
 * Subtitle label for ad cards: bindData picks one of two subtitle fields by style type, adds the
 * ad marker for short videos, applies subTitleConfig when feedAdConfig exists, and for type 68
 * ellipsizes at the end and centers the text.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;

public class SubTitleView extends AdTextView {

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(AdData3 data) {
        String text = null;
        final int viewType = data.style.type;
        // Types 68, 69 and 71 read material.subtitle, and every other type reads
        // material.subTitle.
        if (viewType == 68 || viewType == 69 || viewType == 71) {
            text = data.material.subtitle;
        } else {
            text = data.material.subTitle;
        }

        // 短视频在子标题后追加“广告”，没有子标题时只显示“广告”
        if (TextUtils.isEmpty(text)) {
            if (AdViewType.fromCode(viewType) == AdViewType.SHORT_VIDEO)
                text = "广告";
        } else {
            if (AdViewType.fromCode(viewType) == AdViewType.SHORT_VIDEO)
                text += " 广告";
        }
        setText(text);

        // Styling is skipped rather than failing when feedAdConfig is absent.
        if (data.style.feedAdConfig != null) {
            updateStyle(data.style.feedAdConfig.subTitleConfig);
        }

        if (data.style.type == 68) {
            setEllipsize(TextUtils.TruncateAt.END);
            setGravity(Gravity.CENTER);
        }

    }

}
