/*
 * Styles a "view details" jump button, made of an outside text view and icon, from the ad's splash
 * style config. bind keeps the two child views, and then the TrackGateRegistry gate picks the
 * config shape. When the gate is enabled, the JumpButtonConfig path runs; otherwise bindPgyAd
 * reads a LabelConfig. Both paths take the same steps in order: hide when the config is absent,
 * size this layout and set its bottom margin, style the text with its default label, night-mode
 * color and alpha, max lines and typeface, give the text a left margin and the icon an 8.33 dp
 * left margin, then show the button.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.JumpButtonConfig;
import com.common.advertise.plugin.data.style.LabelConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;

public class JumpButton extends RelativeLayout {

    private TextView textView;
    private android.widget.ImageView iconView;

    public JumpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs in the constructor, so the night-mode setup is in place before any bind call.
        setupStyle();
    }

    private void setupStyle() {
        NightModeManager.applyNightModeToView(this, 2);
    }

    /**
     * button and adIcon may be null; each styling block below is skipped for a null view.
     * adData.style.splashAdConfig must be non-null, because both paths read it before any check.
     */
    public void bind(AdData3 adData, TextView button, android.widget.ImageView adIcon) {
        this.iconView = adIcon;
        this.textView = button;
        bindSplashAd(adData);
    }

    private void bindSplashAd(AdData3 adData) {
        // With the gate disabled, the whole binding goes through the LabelConfig shape instead.
        if (!TrackGateRegistry.getGate().isEnabled()) {
            bindPgyAd(adData);
            return;
        }
        final JumpButtonConfig config = adData.style.splashAdConfig.jumpButtonConfig;
        // A missing config removes the button from layout, and no sizes or styles are touched.
        if (null == config) {
           setVisibility(View.GONE);
            return;
        }
        final Size labelSize = config.size;

        RelativeLayout.LayoutParams marginParams = null;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Existing RelativeLayout params are reused so the margin lands on the object already
        // attached. Otherwise new params are built, either from the config size or by copying the
        // current params. Only the bottom margin comes from the config; the other three are set to
        // 0.
        if (null != config.margin) {
            if (params instanceof RelativeLayout.LayoutParams) {
                marginParams = (RelativeLayout.LayoutParams) params;
            } else {
                marginParams = null == params
                        ? new RelativeLayout.LayoutParams(labelSize.width, labelSize.height)
                        : new RelativeLayout.LayoutParams(params);
            }
            marginParams.setMargins(0, 0, 0, config.margin.bottom);
        }

        // When the view has no params, plain params with the config size are set first and then
        // replaced by the margin params if any were built.
        if (null == params) {
            setLayoutParams(new ViewGroup.LayoutParams(labelSize.width, labelSize.height));
            if (null != marginParams) {
                setLayoutParams(marginParams);
            }
        } else {
            // Existing params are resized in place rather than replaced.
            params.width = labelSize.width;
            params.height = labelSize.height;
        }
        TextConfig textConfig = config.textConfig;
        if (null == textConfig) {
            // A missing text config falls back to a new TextConfig, so the fields read below are
            // never taken from null.
            textConfig = new TextConfig();
        }
        if (null != textView) {
            String txt = adData.material.jump_button_text;
            // A null or empty jump text from the ad material falls back to the fixed default
            // label.
            if (TextUtils.isEmpty(txt)){
                txt = "点击查看详情";
            }
            textView.setText(txt);
            textView.setTextColor(NightModeManager.getInstance().getColor(textConfig.textColor));
            // Alpha comes from the button config itself, not from its text config.
            textView.setAlpha(NightModeManager.getInstance().getAlpha(config.alpha));
            textView.setMaxLines(textConfig.maxLines);
            if (TextUtils.isEmpty(textConfig.fontFamily)) {
                // The default font name is written back into the config, so later binds with the
                // same config see it as already set.
                textConfig.fontFamily = "sans-serif-medium";
            }
            // The value "bold" is special and selects the default bold typeface; any other name
            // goes to Typeface.create with the normal style.
            if (textConfig.fontFamily.equals("bold")) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                Typeface typeface = Typeface.create(textConfig.fontFamily, Typeface.NORMAL);
                textView.setTypeface(typeface);
            }
            params = textView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                marginParams = (RelativeLayout.LayoutParams) params;
            } else {
                marginParams = new RelativeLayout.LayoutParams(params);
            }
            // config.padding is used as the text's left margin, and config.padding must be
            // non-null here.
            marginParams.setMargins(config.padding.left, 0, 0, 0);
        }
        if(null!=iconView){
            params = iconView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                marginParams = (RelativeLayout.LayoutParams) params;
            } else {
                marginParams = new RelativeLayout.LayoutParams(params);
                // The END_OF rule is added only to newly built params, placing the icon after the
                // view with id _ad_jump_detail_tv. Existing RelativeLayout params keep whatever
                // rules they already have.
                marginParams.addRule(RelativeLayout.END_OF, R.id._ad_jump_detail_tv);
            }
            marginParams.setMargins(ViewUtils.dpToPx(getContext(), 8.33f), 0, 0, 0);
        }
        setVisibility(View.VISIBLE);
    }
    /**
     * Takes the same steps as bindSplashAd, but reads a LabelConfig. The size comes from
     * labelSize, the margin from magin, the text from config.text instead of the ad material, and
     * the style fields straight from config with no nested text config.
     */
    private void bindPgyAd(AdData3 adData) {
        final LabelConfig config = adData.style.splashAdConfig.jumpButtonConfigPgy;
        if (null == config) {
            setVisibility(View.GONE);
            return;
        }
        final Size labelSize = config.labelSize;

        RelativeLayout.LayoutParams marginParams = null;
        ViewGroup.LayoutParams params = getLayoutParams();
        // The same margin rule as the gated path: existing RelativeLayout params are reused, and
        // only the bottom margin is taken from the config.
        if (null != config.magin) {
            if (params instanceof RelativeLayout.LayoutParams) {
                marginParams = (RelativeLayout.LayoutParams) params;
            } else {
                marginParams = null == params
                        ? new RelativeLayout.LayoutParams(labelSize.width, labelSize.height)
                        : new RelativeLayout.LayoutParams(params);
            }
            marginParams.setMargins(0, 0, 0, config.magin.bottom);
        }

        if (null == params) {
            setLayoutParams(new ViewGroup.LayoutParams(labelSize.width, labelSize.height));
            if (null != marginParams) {
                setLayoutParams(marginParams);
            }
        } else {
            params.width = labelSize.width;
            params.height = labelSize.height;
        }

        if (null != textView) {
            String txt = config.text;
            if (TextUtils.isEmpty(txt)) {
                txt = "点击查看详情";
            }
            textView.setText(txt);
            textView.setTextColor(NightModeManager.getInstance().getColor(config.textColor));
            textView.setAlpha(NightModeManager.getInstance().getAlpha(config.alpha));
            textView.setMaxLines(config.maxLines);

            if (TextUtils.isEmpty(config.fontFamily)) {
                // As on the other path, the default font name is stored back into this shared
                // config.
                config.fontFamily = "sans-serif-medium";
            }
            if (config.fontFamily.equals("bold")) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                Typeface typeface = Typeface.create(config.fontFamily, Typeface.NORMAL);
                textView.setTypeface(typeface);
            }

            params = textView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                marginParams = (RelativeLayout.LayoutParams) params;
            } else {
                marginParams = new RelativeLayout.LayoutParams(params);
            }
            marginParams.setMargins(config.padding.left, 0, 0, 0);
        }

        if (null != iconView) {
            params = iconView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                marginParams = (RelativeLayout.LayoutParams) params;
            } else {
                marginParams = new RelativeLayout.LayoutParams(params);
                marginParams.addRule(RelativeLayout.END_OF, R.id._ad_jump_detail_tv);
            }
            marginParams.setMargins(ViewUtils.dpToPx(getContext(), 8.33f), 0, 0, 0);
        }

        setVisibility(View.VISIBLE);
    }
}
