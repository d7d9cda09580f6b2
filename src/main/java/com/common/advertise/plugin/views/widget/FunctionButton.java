/*
 * Shows an ad's secondary text button with a BackgroundDrawable behind the text, and turns click
 * handling on only when bindAd shows the button. Which ads get the button depends on
 * TrackGateRegistry's gate. applyStyle copies a FunctionButtonConfig onto the text, padding, size,
 * margins and background. onChanged re-applies the alpha and background for night mode after the
 * superclass's own handling.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.FunctionButtonConfig;
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;

/**
 * TextView with custom appear.
 */
public class FunctionButton extends AdTextView implements View.OnClickListener {

    private FunctionButtonConfig config;
    private BackgroundDrawable backgroundDrawable;

    /**
     * Caller's listener. The view registers itself through super.setOnClickListener and forwards
     * from onClick, so this fires only while bindAd has left the button clickable.
     */
    private View.OnClickListener clickListener;

    public FunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        NightModeManager.applyNightModeToView(this, 2);

        backgroundDrawable = new BackgroundDrawable();
        setBackgroundDrawable(backgroundDrawable);

        setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void bindAd(AdData3 adData) {
        // Binds with styling applied.
        bindAd(adData, true);
    }

    /**
     * With uiStyle false, the text and visibility still change but the previous config and look
     * are kept. Gate on: with no button setting, the button needs both function text and a config;
     * with one, only VIEW_DETAIL shows it, using the button title. Gate off: it is shown only for
     * non-download ads that have both a config and text.
     */
    public void bindAd(AdData3 adData, boolean uiStyle) {
        if (TrackGateRegistry.getGate().isEnabled()) {
            if (adData.material.buttonSetting == null || TextUtils.isEmpty(adData.material.buttonSetting.buttonType)) {
                if (TextUtils.isEmpty(adData.material.functionButtonText) || adData.style.feedAdConfig.functionButtonConfig == null) {
                    setVisibility(GONE);
                    super.setOnClickListener(null);
                    return;
                }
                setVisibility(VISIBLE);
                setText(adData.material.functionButtonText);
                if (uiStyle) {
                    applyStyle(adData.style.feedAdConfig.functionButtonConfig);
                }
                super.setOnClickListener(this);
            } else {
                if (adData.material.buttonSetting.buttonType.equals("VIEW_DETAIL")) {
                    setVisibility(VISIBLE);
                    setText(adData.material.buttonSetting.buttonTitle);
                    if (uiStyle) {
                        // functionButtonConfig can be null on this path; applyStyle then clears
                        // config, logs and returns.
                        applyStyle(adData.style.feedAdConfig.functionButtonConfig);
                    }
                    super.setOnClickListener(this);
                } else {
                    setVisibility(GONE);
                    super.setOnClickListener(null);
                }
            }
        } else {
            if (!adData.style.download && adData.style.feedAdConfig.functionButtonConfig != null && !TextUtils.isEmpty(adData.material.functionButtonText)) {
                setVisibility(VISIBLE);
                setText(adData.material.functionButtonText);
                if (uiStyle) {
                    applyStyle(adData.style.feedAdConfig.functionButtonConfig);
                }
                super.setOnClickListener(this);
            } else {
                setVisibility(GONE);
                super.setOnClickListener(null);
            }
        }
    }

    public void applyStyle(FunctionButtonConfig functionButtonConfig) {
        // Stored even when null, which turns off the night mode updates in onChanged.
        config = functionButtonConfig;
        if (functionButtonConfig == null) {
            Logger.warn("updateStyle: functionButtonConfig == null");
            return;
        }

        super.updateStyle(functionButtonConfig);

        setAlpha(NightModeManager.getInstance().getAlpha(functionButtonConfig.alpha));

        Padding padding = functionButtonConfig.padding;
        if (padding != null) {
            setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        setTextColor(NightModeManager.getInstance().getColor(functionButtonConfig.textColor));
        // textUnit is the unit argument of TextView.setTextSize, so it takes a TypedValue complex
        // unit.
        setTextSize(functionButtonConfig.textUnit, functionButtonConfig.textSize);

        Size size = functionButtonConfig.size;
        // Layout params are used without a null check, so applyStyle needs the view to have them
        // already, as it does after inflation into a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = size.width;
        lp.height = size.height;

        // Margins are applied only when the parent's params support them.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            Magin.applyToLayoutPara((ViewGroup.MarginLayoutParams) lp, functionButtonConfig.btnMargin);
        }

        backgroundDrawable.apply(functionButtonConfig.background);
    }

    @Override
    public void onChanged(boolean isNightMode) {
        // The superclass's night mode handling runs first, then the stored config's alpha and
        // background are re-applied.
        super.onChanged(isNightMode);

        if (config != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(config.alpha));
            backgroundDrawable.apply(config.background);
        }
    }
}
