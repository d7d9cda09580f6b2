/*
 * Shows a daily step count as a dashed circular progress ring with a number in its centre, a
 * target line and an optional button. init inflates either the layout given by the pageLayout
 * attribute or a default one, then wires the ring, texts and button together. Step counts arrive
 * through showSteps, which updates text and ring at once, or updateSteps, which stores the value
 * and may animate. Both clamp the count to 999999 into currentValue, which replayProgress reuses.
 * While the ring animates it calls onValueChanged, which rewrites the centre text, so the number
 * follows the ring.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PreferenceHelper;
import com.meizu.net.pedometerprovider.view.DashedCircularProgress;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

/**
 * 仪表盘页面view
 *
 */
public class CircleProgressPageView extends LinearLayout implements DashedCircularProgress.ValueChangeListener {
    /**
     * Static and shared by all instances; every PatchProxy.proxy check below receives it, and when
     * the result isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DashedCircularProgress progressRing;
    private TextView stepText;
    /**
     * Last clamped step count, at most 999999; negative counts are not clamped. replayProgress
     * animates back to it.
     */
    public float currentValue;
    private TextView targetStepText;
    private String targetStepHint;
    private LinearLayout summaryLayout;
    private ClickGrayTextView bububaoButton;
    private Context context;
    /**
     * Stays null until setShowBubuBao runs; the click listener passes whatever value it holds at
     * click time.
     */
    private String bububaoUrl;
    private ImageView staticBackground;
    private int progressMarginTop;
    private int summaryMarginTop;


    public CircleProgressPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setShowBubuBao(boolean isShow) {
        // The boolean is boxed as a Byte, 1 or 0, while the signature array still declares
        // Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1041, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key's stored value wins over the fallback, so an empty stored string hides the
        // button even when isShow is true.
        bububaoUrl = PreferenceHelper.getInstance().useDefaultName().getPreferences().getString("bububao_switch", "examplewallet://insurance/step/pedo");
        if (isShow && !TextUtils.isEmpty(bububaoUrl)) {
            bububaoButton.setVisibility(VISIBLE);
        } else {
            bububaoButton.setVisibility(GONE);
        }
    }


    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1042, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // The array is recycled right after the single read, before any inflation, so it is not
        // held longer than needed.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressPage);
        // pageLayout is an optional layout resource, and 0 means none was given.
        int subContext = styledAttributes.getResourceId(R.styleable.CircleProgressPage_pageLayout, 0);
        styledAttributes.recycle();
        View root;
        if (subContext != 0) {
            // attachToRoot is true, so root is this view itself and the lookups below search the
            // inflated children.
            root = LayoutInflater.from(context).inflate(subContext, this, true);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.view_circle_progress_page, this, true);
        }
        staticBackground = root.findViewById(R.id.circle_static_bg);
        progressRing = root.findViewById(R.id.circle);

        summaryLayout = root.findViewById(R.id.pm_summary_layout);
        stepText = root.findViewById(R.id.cur_step);
        // Converting sp to px and then setting the size in px units keeps the size from being
        // scaled a second time.
        stepText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PedoUtil.spToPxDefault(34.0F));
        try {
            Typeface customFont = Typeface.create("SFDIN-bold", Typeface.NORMAL);
            stepText.setTypeface(customFont);
        } catch (Exception e) {
            // keep the default typeface if the font can't be created
        }
        targetStepText = root.findViewById(R.id.target_step);
        bububaoButton = root.findViewById(R.id.bububao_btn);
        Drawable fgDrawable = AppResources.getDrawable(R.drawable.click_tv_fg);
        bububaoButton.setForeground(fgDrawable);
        bububaoButton.setOnClickListener(new BubuBaoClickListener());
        // With this listener registered, every animation step of the ring updates stepText through
        // onValueChanged.
        progressRing.setOnValueChangeListener(this);
        targetStepHint = context.getString(R.string.target_step);
        progressMarginTop = context.getResources().getDimensionPixelSize(R.dimen.pedometer_customize_progress_margin_top);
        summaryMarginTop = context.getResources().getDimensionPixelSize(R.dimen.pedometer_customize_progress_summary_margin_top);
    }

    /**
     * Non-static, so it reads the outer context and bububaoUrl. Only clicks from the bububao_btn
     * id act.
     */
    class BubuBaoClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1053, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (view.getId()) {
                case R.id.bububao_btn:
                    PedoUtil.openInsurancePage(context, bububaoUrl);
                    break;
                default:
                    break;
            }
        }
    }

    public void setStatic(boolean isStatic) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStatic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressRing.setStatic(isStatic);
    }

    public void replayProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Repeats the ring animation toward the stored currentValue; the centre text follows
        // through onValueChanged.
        progressRing.setValueAnimated(this.currentValue, true);
    }

    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // currentValue is left unchanged, so a later replayProgress animates back to the previous
        // count.
        stepText.setText(getResources().getText(R.string.empty_data));
        progressRing.reset();
    }

    public void setBitmaps(Bitmap backBitmap, Bitmap circleBitmap, Bitmap endRectBitmap, Bitmap endOvalBitmap) {
        if (PatchProxy.proxy(new Object[]{backBitmap, circleBitmap, endRectBitmap, endOvalBitmap}, this, changeQuickRedirect, false, 1046, new Class[]{Bitmap.class, Bitmap.class, Bitmap.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        progressRing.setBitmaps(backBitmap, circleBitmap, endRectBitmap, endOvalBitmap);
    }

    @Override
    public void setId(int id) {
        // super.setId is not called, so the id goes only to the ring's pageId and this view's own
        // id stays as it was.
        this.progressRing.pageId = id;
    }

    public void updateSteps(int goal, String todayDate, String weekDate, boolean animation) {
        if (PatchProxy.proxy(new Object[]{new Integer(goal), todayDate, weekDate, new Byte(animation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1047, new Class[]{Integer.TYPE, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a goal of 1200000 is stored as 999999. Without animation only currentValue
        // changes; text and ring wait for replayProgress or showSteps.
        currentValue = goal > 999999 ? 999999 : goal;
        if (animation) {
            progressRing.setValueAnimated(currentValue, true);
        }
    }

    public void showSteps(int currentStep, String todayDate, String yesterdayDate) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentStep), todayDate, yesterdayDate}, this, changeQuickRedirect, false, 1048, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: 12345 shows "12345" and sets the ring directly, with no animation.
        currentValue = currentStep > 999999 ? 999999 : currentStep;
        int StepNum = (int) currentValue;
        stepText.setText(String.valueOf(StepNum));
        progressRing.setValue(currentValue);
    }

    @Override
    public void onValueChanged(float value) {
        if (PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 1049, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast drops the fraction, so an animated value of 1234.8 shows as 1234.
        int currentStep = (int) value;
        stepText.setText(String.valueOf(currentStep));
    }

    public void setTarget(int target) {
        if (PatchProxy.proxy(new Object[]{new Integer(target)}, this, changeQuickRedirect, false, 1050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // progressRing is null only if init returned early through the proxy or the layout lacks
        // the circle id.
        if (progressRing != null) {
            progressRing.setMax(target);
        }
    }

    public void setTargetText(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1051, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (targetStepText != null) {
            targetStepText.setText(value);
            // TextUtils.isEmpty is true for null and for "", so both hide the target line rather
            // than leave a blank row.
            targetStepText.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        }
    }
}
