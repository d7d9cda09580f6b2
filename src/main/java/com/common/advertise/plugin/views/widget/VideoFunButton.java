/*
 * Text button for a detail action on an ad, drawn with a fixed rounded background and white 12sp
 * centred text on top of the ad's function button config. Outside click listeners are kept in a
 * field and reached only while bindData has made the button visible, because only then does the
 * view register itself as its own platform listener. A night-mode change rewrites the config's
 * background colours and reapplies them to the same drawable.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.Background;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.FunctionButtonConfig;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;

public class VideoFunButton extends AdTextView implements View.OnClickListener {

    /**
     * Last config passed to updateStyle, possibly null; onChanged recolours only when it is set.
     */
    private FunctionButtonConfig functionButtonConfig;
    /**
     * Created once in init and reused for every style update, so updateStyle and onChanged change
     * the same background in place.
     */
    private BackgroundDrawable backgroundDrawable;

    private OnClickListener clickListener;
    private Context context;

    public VideoFunButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        NightModeManager.applyNightModeToView(this, 2);
        backgroundDrawable = new BackgroundDrawable();
        setBackgroundDrawable(backgroundDrawable);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Stores the listener instead of registering it. The platform listener is this view itself,
     * set in bindData, and onClick forwards to the stored one.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindData(AdData3 data) {
        // A non-empty button type wins over functionButtonText: any type other than VIEW_DETAIL
        // hides the button even if functionButtonText is set.
        if (data.material.buttonSetting != null && !TextUtils.isEmpty(data.material.buttonSetting.buttonType)) {

            if ("VIEW_DETAIL".equals(data.material.buttonSetting.buttonType)) {
                setVisibility(View.VISIBLE);
                setText(data.material.buttonSetting.buttonTitle);
                // This branch has no null check on the config; a null config is logged and skipped
                // inside updateStyle.
                updateStyle(data.style.feedAdConfig.functionButtonConfig);
                super.setOnClickListener(this);
            } else {
                setVisibility(View.GONE);
                super.setOnClickListener(null);
            }
        } else if (!TextUtils.isEmpty(data.material.functionButtonText)
                && data.style.feedAdConfig.functionButtonConfig != null) {
            setVisibility(View.VISIBLE);
            setText(data.material.functionButtonText);
            updateStyle(data.style.feedAdConfig.functionButtonConfig);
            super.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
            super.setOnClickListener(null);
        }
    }

    public void updateStyle(FunctionButtonConfig functionButtonConfig) {
        this.functionButtonConfig = functionButtonConfig;
        // On null the field is still cleared, so later night-mode changes stop recolouring while
        // the current look stays as it was.
        if (this.functionButtonConfig == null) {
            Logger.warn("updateStyle: functionButtonConfig == null");
            return;
        }


        // Base styling runs first, so the alpha, colour, size, gravity and background set after it
        // take precedence.
        super.updateStyle(functionButtonConfig);
        setAlpha(NightModeManager.getInstance().getAlpha(functionButtonConfig.alpha));
        Color color = new Color();
        color.day = android.graphics.Color.parseColor("#FFFFFF");
        color.night = android.graphics.Color.parseColor("#FFFFFF");
        setTextColor(NightModeManager.getInstance().getColor(color));

        float textSize = 12.0F;
        setTextSize(textSize);
        setGravity(Gravity.CENTER);
        Color clr1 = new Color();
        clr1.day = android.graphics.Color.parseColor("#1F7FFB");
        clr1.night = android.graphics.Color.parseColor("#1F7FFB");
        Background background = new Background();

        background.solidColor = clr1;
        background.strokeColor = clr1;

        float radius = 14.0F;
        //背景为普通矩形
        background.cornerRadius = ViewUtils.dpToPx(context, radius);

        backgroundDrawable.apply(background);
    }

    @Override
    public void onChanged(boolean resetAnima) {
        super.onChanged(resetAnima);
        if (functionButtonConfig != null) {
            Color tmp1 = new Color();
            tmp1.day = android.graphics.Color.parseColor("#1F7FFB");
            tmp1.night = android.graphics.Color.parseColor("#801F7FFB");
            // Writes into the shared config object, so the night colour (same RGB with 0x80 alpha)
            // stays in functionButtonConfig after this call. The config's background must be
            // non-null.
            functionButtonConfig.background.solidColor = tmp1;
            functionButtonConfig.background.strokeColor = tmp1;
            backgroundDrawable.apply(functionButtonConfig.background);
        }
    }

}
