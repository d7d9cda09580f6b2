/*
 * A TextView styled from a TextConfig (size and unit, colour, max lines, font family, margins)
 * that updates its text colour when night mode changes. updateStyle stores the config, using a
 * built-in default when it is null, and applies it. onChanged later reads that same stored config,
 * so night-mode recolouring starts only after updateStyle. The view listens for night mode only
 * between attach and detach.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;

public class ThemedTextView extends TextView implements NightModeManager.NightModeListener {
    /**
     * Null until updateStyle; until then onChanged ignores night-mode changes.
     */
    private TextConfig config;


    public ThemedTextView(Context context) {
        super(context);
        init();
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context, attrs);
    }

    private void init() {
        // By default text is left-aligned, centred vertically and not ellipsized.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setEllipsize(null);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextView, 0, 0);

        if (typedArray == null) {

        }
        typedArray.recycle();

    }

    public void updateStyle(TextConfig textConfig) {
        this.config = textConfig;
        if (config == null) {
            Logger.warn("updateStyle: textConfig == null");
            // The default is 16sp white text on one line, with no font family or margin set.
            this.config = getDefaultTextConfig();
        }

        setTextSize(this.config.textUnit, this.config.textSize);
        setTextColor(NightModeManager.getInstance().getColor(this.config.textColor));
        // A maxLines of 0 is treated as 1.
        setMaxLines(this.config.maxLines == 0 ? 1 : this.config.maxLines);

        // A null font family keeps the current typeface. An empty one becomes "sans-serif-medium",
        // and that value is written back into the config object. "bold" selects the default bold
        // typeface, and any other name goes to Typeface.create in normal style.
        if (this.config != null && this.config.fontFamily != null) {
            if (TextUtils.isEmpty(this.config.fontFamily)) {
                this.config.fontFamily = "sans-serif-medium";
            }
            if (this.config.fontFamily.equals("bold")) {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                setTypeface(Typeface.create(this.config.fontFamily, Typeface.NORMAL));
            }
        }
        // Margins are applied only when layout params already exist and support margins; before
        // the view is added to a parent, getLayoutParams is null and this step is skipped.
        ViewGroup.LayoutParams para = getLayoutParams();
        if (para instanceof ViewGroup.MarginLayoutParams) {
            Magin.applyToLayoutPara((ViewGroup.MarginLayoutParams) para, config.margin);
        }
    }


    @Override
    public void onChanged(boolean isNightModel) {
        if (config != null) {
            // Only the colour is re-resolved for the new mode; size, font and margins stay as
            // updateStyle set them.
            setTextColor(NightModeManager.getInstance().getColor(config.textColor));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }

    private TextConfig getDefaultTextConfig() {
        TextConfig config = new TextConfig();
        config.textSize = 16;
        config.textUnit = TypedValue.COMPLEX_UNIT_SP;
        config.textColor = new Color(android.graphics.Color.parseColor("#ffffffff"));
        config.maxLines = 1;
        return config;
    }
}
