/*
 * A feed-ad function button drawn as a text view with a rounded solid background. bind shows it
 * either for a VIEW_DETAIL button setting with that setting's title or, when no button type is
 * set, for non-empty function button text together with a style config; otherwise it hides it.
 * applyStyle runs the parent's updateStyle and then overrides text colour, size, gravity and
 * background with fixed values. It keeps the config so that onChanged can apply the background
 * again when night mode switches.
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

public class PasteFunctionButton extends AdTextView implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private Context context;
    private BackgroundDrawable backgroundDrawable;
    /**
     * Last config passed to applyStyle; onChanged writes new colours into this shared object's
     * background.
     */
    private FunctionButtonConfig functionButtonConfig;

    public PasteFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        NightModeManager.applyNightModeToView(this, 2);
        // Installed once; later styling calls apply on this same drawable instead of setting a new
        // background.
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

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stores the listener; bind makes the view clickable by passing this, or null, to the
        // parent's setOnClickListener.
        clickListener = l;
    }

    public void bind(final AdData3 adData) {
        if (adData.material.buttonSetting != null && !TextUtils.isEmpty(adData.material.buttonSetting.buttonType)) {
            // 有设置就取设置
            if ("VIEW_DETAIL".equals(adData.material.buttonSetting.buttonType)) {
                // 查看详情
                setVisibility(VISIBLE);
                setText(adData.material.buttonSetting.buttonTitle);
                applyStyle(adData.style.feedAdConfig.functionButtonConfig);
                super.setOnClickListener(this);
            } else {
                // 有按钮属性 但不是查看详情
                setVisibility(GONE);
                super.setOnClickListener(null);
            }
        } else if (!TextUtils.isEmpty(adData.material.functionButtonText)
                && adData.style.feedAdConfig.functionButtonConfig != null) {
            // 没有按钮属性 有功能按钮文案和样式
            setVisibility(VISIBLE);
            setText(adData.material.functionButtonText);
            applyStyle(adData.style.feedAdConfig.functionButtonConfig);
            super.setOnClickListener(this);
        } else {
            setVisibility(GONE);
            super.setOnClickListener(null);
        }
    }

    public void applyStyle(FunctionButtonConfig functionButtonConfig) {
        // Stored before the null check, so a null config clears the stored one and onChanged then
        // skips the background.
        this.functionButtonConfig = functionButtonConfig;
        if (functionButtonConfig == null) {
            Logger.warn("updateStyle: functionButtonConfig == null");
            return;
        }
        // The parent applies the config first; the lines below then replace its colour, size and
        // background with fixed values.
        super.updateStyle(functionButtonConfig);
        setAlpha(NightModeManager.getInstance().getAlpha(functionButtonConfig.alpha));
        // 颜色
        Color textColor = new Color();
        textColor.day = (android.graphics.Color.parseColor("#FFFFFF"));
        textColor.night = (android.graphics.Color.parseColor("#FFFFFF"));
        setTextColor(NightModeManager.getInstance().getColor(textColor));
        // size
        setTextSize(12);
        setGravity(Gravity.CENTER);
        // 背景
        final Color colorMask = new Color();
        colorMask.day = (android.graphics.Color.parseColor("#1F7FFB"));
        colorMask.night = (android.graphics.Color.parseColor("#1F7FFB"));
        Background background = new Background();
        background.solidColor = colorMask;
        // Stroke and fill share one colour, so no border shows, with 14 dp corners.
        background.strokeColor = colorMask;
        background.cornerRadius = ViewUtils.dpToPx(context, 14.0F);
        backgroundDrawable.apply(background);
    }

    @Override
    public void onChanged(boolean day) {
        super.onChanged(day);
        if (functionButtonConfig != null) {
            final Color colorMask = new Color();
            colorMask.day = (android.graphics.Color.parseColor("#1F7FFB"));
            colorMask.night = (android.graphics.Color.parseColor("#801F7FFB"));
            // Rewrites the stored config's background in place, giving night mode a
            // semi-transparent colour, alpha 0x80, in place of the opaque one used by applyStyle.
            functionButtonConfig.background.solidColor = colorMask;
            functionButtonConfig.background.strokeColor = colorMask;
            // Applies the config's own background object, so its corner radius comes from the
            // config rather than the 14 dp used by applyStyle.
            backgroundDrawable.apply(functionButtonConfig.background);
        }


    }
}
