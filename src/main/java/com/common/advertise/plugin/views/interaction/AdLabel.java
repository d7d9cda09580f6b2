/*
 * Wraps a LabelView that shows an ad's label and close control. attachLabel must run first: it
 * creates the view, registers this object for clicks and closes, and adds the view to the parent.
 * bindData and both getters dereference the view and would fail before that. Clicks and closes are
 * reported to the shared AdActions in AdListenerHolder, and a close is also passed on to an
 * optional CloseListener.
 */
package com.common.advertise.plugin.views.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.LabelView;

public class AdLabel implements View.OnClickListener, CloseListener {

    private LabelView label;
    private CloseListener closeListener;
    private AdData3 adData;

    public void attachLabel(Context context, ViewGroup vg) {
        label = new LabelView(context);
        label.setOnClickListener(this);
        label.setOnCloseListener(this);
        vg.addView(label);
    }

    public void bindData(AdData2 ad) {
        // A null AdData2 keeps the previous adData and the current label content.
        if (ad == null) {
            return;
        }
        adData = ad.adData;
        label.bind(adData);
    }

    public void setCloseListener(CloseListener l) {
        closeListener = l;
    }

    public TextView getLabelText() {
        return label.getLabelView();
    }

    public ImageView getCloseView() {
        return label.getCloseView();
    }

    @Override
    public void onClick(View v) {
        // Requires a listener in AdListenerHolder. A label click is reported as a click on close.
        AdListenerHolder.getListener().onCloseClick(adData);
    }

    @Override
    public void onClose() {
        AdListenerHolder.getListener().onAdClosed(adData); // 触发关闭
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
