/*
 * Every constructor hands this layout to an AdContainerView, which renders its content into it.
 * The public methods then pass data binding, the close listener and view lookups through to that
 * container. The layout works both when built in code and when inflated from XML, since all four
 * constructors run the same setup.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.advertise.impl.AdContainerView;

/**
 * 广告标签，带关闭按钮
 */
public class AdLabelLayout extends LinearLayout{
    private AdContainerView mAdLabelViewProxy;
    public AdLabelLayout(Context context) {
        super(context);
        init(context);
    }

    public AdLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AdLabelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from each constructor right after super, so the container exists before any bind,
     * listener or lookup call.
     */
    private void init(Context context) {
        mAdLabelViewProxy = new AdContainerView(context);
        mAdLabelViewProxy.renderInto(context, this);
    }

    public void bindData(AdData type) {
        mAdLabelViewProxy.bindData(type);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mAdLabelViewProxy.setOnCloseListener(listener);
    }

    /**
     * The label is the container's title view and the close button is its image view.
     */
    public TextView getLabelView() {
        return mAdLabelViewProxy.getTitleView();
    }

    public ImageView getCloseView() {
        return mAdLabelViewProxy.getImageView();
    }
}
