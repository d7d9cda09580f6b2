/*
 * Adapts a plugin AdLabel to the SDK's ad container API. The constructor builds the label and
 * registers a CloseListenerAdapter on it, so a listener set later through setOnCloseListener
 * receives its close events. If building the label throws, the exception goes to
 * AdManager.handleException and view stays null. renderInto and bindData then do nothing, and the
 * getters return new empty widgets.
 */
package com.meizu.advertise.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.advertise.plugin.views.interaction.AdLabel;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.OnCloseListener;

/**
 * Implement the adapter of ad view, which is used for SDK
 */
public class AdContainerView {

    private AdLabel view;
    private Context context;
    private CloseListenerAdapter closeListener;

    public AdContainerView(Context context) {
        this.context = context;
        // Created before the label, so setOnCloseListener can still store a listener when AdLabel
        // construction throws.
        this.closeListener = new CloseListenerAdapter();
        try {
            view = new AdLabel();
            view.setCloseListener(closeListener);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

    }

    /**
     * Attaches using the context passed here, not the one kept from the constructor.
     */
    public void renderInto(Context context, ViewGroup parent) {
        if (view != null) {
            view.attachLabel(context,parent);
        }
    }

    public void bindData(AdData adData) {
        if (view != null) {
            view.bindData(AdData.Proxy.getDelegate(adData));
        }
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        if (this.closeListener == null) {
            return;
        }
        this.closeListener.setListener(closeListener);
    }

    public TextView getTitleView() {
        try {
            if (closeListener == null) {
                return new TextView(context);
            }
            if (view != null) {
                return view.getLabelText();
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        // Fallback for a missing label or a thrown exception, built from the constructor's
        // context, so a failure yields an empty widget instead of an exception.
        return new TextView(context);
    }

    public ImageView getImageView() {
        try {
            if (closeListener == null) {
                return new ImageView(context);
            }
            if (view != null) {
                return view.getCloseView();
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return new ImageView(context);
    }
}
