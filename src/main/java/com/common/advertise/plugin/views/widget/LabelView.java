/*
 * Shows an ad label: a horizontal row of an AdTextView followed by a close icon, drawn over a
 * BackgroundDrawable and styled from a LabelConfig. updateStyle applies visibility, text, padding,
 * size, margins, background, alpha and close-icon state. It also keeps the config, so onChanged
 * can reapply background, alpha and icon tint when NightModeManager reports a change while the
 * view is attached. A click, enabled only when the label is closable and showClose is set, goes
 * first to the outside listener. It then either opens MoreMenuPopup or closes at once; closing
 * from the popup routes through onClose to the close listener.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.LabelConfig;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.listener.CloseListener;

public class LabelView extends LinearLayout implements View.OnClickListener, NightModeManager.NightModeListener, CloseListener {

    private AdTextView textView;
    private android.widget.ImageView closeImage;
    /**
     * This holds the listener given to the overridden setOnClickListener. onClick calls it itself,
     * rather than it being attached as the view's own click handler.
     */
    private OnClickListener clickListener;
    private CloseListener closeListener;
    private BackgroundDrawable background;
    private MoreMenuPopup popupHelper;
    private LabelConfig config;
    private boolean showClose = true; // 默认显示关闭按钮，可以设置隐藏
    /**
     * Chooses whether a click opens the popup menu or closes the label straight away.
     */
    private boolean showPopupWindow = true;
    private int popupGravity = Gravity.RIGHT;

    public LabelView(final Context context) {
        // The code-only constructor keeps the field defaults, since it has no attributes to read.
        super(context);
        init();
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML values for showClose, showPopupWindow and popupWindowGravity replace the field
        // defaults, and each falls back to the same default when it is absent.
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        NightModeManager.applyNightModeToView(this, 2);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        background = new BackgroundDrawable();
        // The same drawable instance is kept in the background field, so later apply calls change
        // the background that is actually shown.
        setBackgroundDrawable(background);

        textView = new AdTextView(getContext());
        addView(textView);

        closeImage = new android.widget.ImageView(getContext());
        closeImage.setImageResource(R.drawable._lable_close);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // This leaves a 4 dp gap between the label text and the close icon.
        params.leftMargin = ViewUtils.dpToPx(getContext(), 4);
        addView(closeImage, params);

        popupHelper = new MoreMenuPopup(getContext());
        // The popup reports a close back through this view's onClose, which forwards it to the
        // outside close listener.
        popupHelper.setCloseListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView,
                0, 0);
        if (a == null) return;

        showClose = a.getBoolean(R.styleable.LabelView_showClose, true);
        showPopupWindow = a.getBoolean(R.styleable.LabelView_showPopupWindow, true);
        popupGravity = a.getInteger(R.styleable.LabelView_popupWindowGravity, Gravity.RIGHT);

        a.recycle();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void bind(AdData3 data) {
        // data.style must be non-null. A null labelConfig is handled in updateStyle by logging and
        // returning.
        updateStyle(data.style.labelConfig);
    }

    public void setCloseImageVisible(boolean flag) {
        // This changes only the icon's visibility. The next updateStyle call sets it again from
        // the config and showClose.
        if (flag) {
            closeImage.setVisibility(VISIBLE);
        } else {
            closeImage.setVisibility(GONE);
        }
    }

    //设置文本样式
    public void updateStyle(LabelConfig labelConfig) {
        // The config is stored before the null check, so a null config also stops onChanged from
        // reapplying older styling.
        config = labelConfig;
        if (null == labelConfig) {
            Logger.info("labelConfig == null");
            return;
        }
        // A hidden label skips all styling below, but its config is still kept for onChanged.
        if (!labelConfig.show) {
            //控制广告标签是否显示
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        textView.setText(labelConfig.text);
        textView.updateStyle(labelConfig);
        Padding padding = labelConfig.padding;
        // padding must be non-null, because its four sides are read without a check.
        setPadding(padding.left, padding.top, padding.right, padding.bottom);

        Size labelSize = labelConfig.labelSize;
        ViewGroup.MarginLayoutParams marginParams = null;
        ViewGroup.LayoutParams params3 = getLayoutParams();
        // Margins follow the same reuse-or-build rule as the size: existing MarginLayoutParams are
        // changed in place, while other params are copied. If there are no params, new ones are
        // built from labelSize with all four margins from the config.
        if (labelConfig.magin != null) {
            Logger.info("updateStyle: labelConfig.magin == null");
            if (params3 instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) params3;
            } else if (null != params3) {
                marginParams = new ViewGroup.MarginLayoutParams(params3);
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(labelSize.width, labelSize.height);
            }
            marginParams.setMargins(labelConfig.magin.left, labelConfig.magin.top, labelConfig.magin.right, labelConfig.magin.bottom);
        }

        // With no params yet, a plain size is set and then replaced by the margin params if any
        // were built. Otherwise the existing params are resized in place.
        if (null == params3) {
            setLayoutParams(new ViewGroup.LayoutParams(labelSize.width, labelSize.height));
            if (null != marginParams) {
                Logger.info("updateStyle: setLayoutParams == marginParams");
                setLayoutParams(marginParams);
            }
        } else {
            params3.width = labelSize.width;
            params3.height = labelSize.height;
        }
        background.apply(labelConfig.background);
        //标记文字透明度
        setAlpha(NightModeManager.getInstance().getAlpha(labelConfig.alpha));
        Logger.debug("closable:"+String.valueOf(labelConfig.closable)+String.valueOf(showClose));
        // The icon is tinted with the label's text color through SRC_IN, so it matches the text.
        // super.setOnClickListener is called because the overridden version here only stores the
        // listener.
        if (labelConfig.closable && showClose) {
            closeImage.setVisibility(View.VISIBLE);
            updateSize(closeImage, labelConfig.closeIconSize);
            closeImage.setColorFilter(NightModeManager.getInstance().getColor(labelConfig.textColor), PorterDuff.Mode.SRC_IN);
            // 可以点击和关闭
            super.setOnClickListener(this);
        } else {
            // 不需要关闭
            closeImage.setVisibility(View.GONE);
            // 不能点击
            super.setOnClickListener(null);
        }
    }

    /**
     * Uses the same rule as the label size: create params when there are none, otherwise resize
     * the existing ones in place.
     */
    private void updateSize(View view, Size size) {
        ViewGroup.LayoutParams params2 = view.getLayoutParams();
        if (null == params2) {
            view.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        } else {
            params2.width = size.width;
            params2.height = size.height;
        }
        Logger.debug( "LabelView updateSize:"+size);
    }

    /**
     * The outside listener is only stored. Whether clicks reach it depends on updateStyle having
     * attached this view as its own handler.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * The outside listener receives this LabelView rather than v. v is used only as the popup's
     * anchor.
     */
    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            clickListener.onClick(this);
        }
        if (showPopupWindow) {
            popupHelper.showAt(v, popupGravity);
        } else {
            onClose();
        }
    }

    @Override
    public void onClose() {
        if (null != closeListener) {
            closeListener.onClose();
        }
    }

    /**
     * Reapplies only the parts that depend on night mode. It does nothing until updateStyle has
     * stored a non-null config.
     */
    @Override
    public void onChanged(boolean nightModel) {
        if (null != config) {
            background.apply(config.background);
            //标记文字透明度
            setAlpha(NightModeManager.getInstance().getAlpha(config.alpha));
            if (config.closable && showClose) {
                closeImage.setColorFilter(NightModeManager.getInstance().getColor(config.textColor), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach means night-mode callbacks arrive only
        // while the view is in a window.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }

    /**
     * Returns the inner AdTextView, not this LabelView.
     */
    public AdTextView getLabelView() {
        return textView;
    }

    public android.widget.ImageView getCloseView() {
        return closeImage;
    }
}
