/*
 * Builds the page for one day, given how many days back that day is. It inflates a layout holding
 * a step ring, a bar chart, distance and calorie figures, a back-to-today button and an article
 * entry. The constructor stores the day offset, plan value and listeners before initViews, which
 * reads them while wiring the children. Callers then push numbers through updateValues or
 * updateValuesAnimated and bar data through the setBarValues methods, and drive the ring and bar
 * animation with startAnimation and stopAnimation. getDateString names the page as today,
 * yesterday or a locale-dependent month-day date.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayStepView extends FrameLayout {
    public CircleProgressPageView circlePageView;
    private BarChartView barChart;
    private TextView distanceView;
    private TextView calorieView;
    private TextView distanceUnitView;
    private TextView calorieUnitView;
    private ImageView backToTodayView;
    public String distanceText;
    public String calorieText;
    private int dayBefore;
    private int maxValue;//对应 plan
    private String todayString = "";
    private String yesterdayString = "";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private Date date;
    private View.OnClickListener clickListener;
    private ArticleClickListener articleClickListener;

    private RelativeLayout articleEnterLayout;


    /**
     * @param dayBefore   距离今天几天前
     * @param listener    返回今天按钮监听
     */
    public DayStepView(Context context, int dayBefore, OnClickListener listener, String todayString, String yesterdayString, int maxValue, boolean isActivityTypeBicycle) {
        super(context);
        this.dayBefore = dayBefore;
        date = DateUtil.getDateDaysAgo(dayBefore);
        this.todayString = todayString;
        this.yesterdayString = yesterdayString;
        this.maxValue = maxValue;
        this.clickListener = listener;
        // Country codes ending in CN switch the date to plain month and day digits followed by the
        // localized month and day suffixes. Other locales keep the two-digit month-dash-day
        // pattern.
        String sysLan = this.getResources().getConfiguration().locale.getCountry();
        if (sysLan.endsWith("CN")
                || sysLan.endsWith("CN")
                || sysLan.endsWith("CN")) {
            dateFormat.applyPattern("M" + context.getString(R.string.mz_date_time_month) + "d" + context.getString(R.string.mz_date_time_day));
        }
        initViews(isActivityTypeBicycle);
    }

    private void initViews(boolean isActivityTypeBicycle) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_day_step, this, true);
        // Top padding equal to the status bar plus action bar heights keeps the content clear of
        // both.
        setPaddingRelative(0, PedoUtil.statusBarHeight + PedoUtil.actionBarHeight, 0, 0);
        findViewById(R.id.step_unit).setVisibility(VISIBLE);
        // 圆环部分
        circlePageView = findViewById(R.id.circle_page);
        circlePageView.setTarget(maxValue);// plan
        // the insurance entry sits on today's page; the stored switch decides whether it shows
        circlePageView.setShowBubuBao(dayBefore == 0);
        backToTodayView = findViewById(R.id.back_today);
        backToTodayView.setOnClickListener(this.clickListener);
        // 非今天的数据时，显示返回今天按钮
        if (dayBefore != 0) {
            backToTodayView.setVisibility(VISIBLE);
        }
        // 柱状图部分
        barChart = findViewById(R.id.bar_chart);
        barChart.setMaxValue(maxValue);
        int height;
        // The bicycle flag selects the taller bar area dimension; other activities get the short
        // one.
        if (isActivityTypeBicycle) {
            height = AppResources.getDimensionPixelSize2(R.dimen.bar_chart_full_bar_area_height);
        } else {
            height = AppResources.getDimensionPixelSize2(R.dimen.bar_chart_short_bar_area_height);
        }
        barChart.setBarAreaHeight(height);
        distanceView = findViewById(R.id.cur_distance);
        calorieView = findViewById(R.id.cur_calorie);
        distanceUnitView = findViewById(R.id.tv_cur_distance_unit);
        calorieUnitView = findViewById(R.id.tv_cur_calorie_unit);
        // If the typeface cannot be created, the exception is swallowed and both views keep their
        // current typeface.
        try {
            Typeface hh = Typeface.create("SFDIN-bold", Typeface.NORMAL);
            distanceView.setTypeface(hh);
            calorieView.setTypeface(hh);
        } catch (Exception e) {
        }
        articleEnterLayout = findViewById(R.id.rv_article_enter);
        articleEnterLayout.setOnClickListener(new View.OnClickListener() {
            // The listener is read at click time, so it can be set after construction. With no
            // listener set, the click does nothing.
            @Override
            public void onClick(View v) {
                if (articleClickListener != null) {
                    articleClickListener.onArticleClick();
                }
            }
        });
    }

    /**
     * The id goes to the ring view rather than to this layout. circlePageView is assigned in
     * initViews, so this must not run before the constructor has finished.
     */
    @Override
    public void setId(int id) {
        circlePageView.setId(id);
    }

    public void startAnimation() {
        circlePageView.replayProgress();
        barChart.animateBars();
    }

    public void stopAnimation() {
        circlePageView.showEmpty();
        barChart.resetBars();
    }

    public void setBitmaps(Bitmap ringBitmap, Bitmap axisBitmap, Bitmap tipBitmap, Bitmap labelBitmap) {
        circlePageView.setBitmaps(ringBitmap, axisBitmap, tipBitmap, labelBitmap);
    }

    /**
     * On the animated path the ring is told whether the plan is exceeded and updates through
     * updateSteps. updateValues instead shows the values directly and invalidates.
     */
    public void updateValuesAnimated(int stepCount, String distanceText,
                                     String calorieText, boolean isPlanOverloaded) {
        setDistanceAndCalorie(stepCount, distanceText, calorieText);
        circlePageView.updateSteps(stepCount, distanceText,
                calorieText, isPlanOverloaded);
    }

    public void updateValues(int stepCount, String distanceText,
                             String calorieText) {
        setDistanceAndCalorie(stepCount, distanceText, calorieText);
        circlePageView.showSteps(stepCount, distanceText,
                calorieText);
        invalidate();
    }

    /**
     * This only hands the values to the chart and does not start the bar animation itself.
     * setBarValues, by contrast, always passes false for the bicycle flag and then animates.
     */
    public void setBarValuesAnimated(int[] barValues, boolean isActivityTypeBicycle) {
        barChart.setValues(barValues, isActivityTypeBicycle);
    }

    public void setBarValues(int[] barValues) {
        barChart.setValues(barValues, false);
        barChart.animateBars();
    }

    /**
     * Offsets 0 and 1 use the labels passed to the constructor. Older days format the date
     * computed once in the constructor.
     */
    public String getDateString() {
        if (dayBefore == 0) {
            return todayString;
        }
        if (dayBefore == 1) {
            return yesterdayString;
        }
        return dateFormat.format(date);
    }

    public int getDayBefore() {
        return dayBefore;
    }

    /**
     * Each figure is first fitted to its own view, then both take the smaller of the two sizes so
     * they match. Unit labels are fitted on their own. Fitting measures the new strings before
     * setText, so the sizes suit the incoming text.
     */
    private void setDistanceAndCalorie(int stepCount, String distanceText, String calorieText) {
        this.distanceText = distanceText;
        this.calorieText = calorieText;
        fitTextSize(distanceView, this.distanceText);
        fitTextSize(calorieView, this.calorieText);
        // 找小值
        float tSize = Math.min(distanceView.getTextSize(), calorieView.getTextSize());
        distanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
        calorieView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
        fitTextSize(calorieUnitView, calorieUnitView.getText().toString());
        fitTextSize(distanceUnitView, distanceUnitView.getText().toString());

        distanceView.setText(this.distanceText);
        calorieView.setText(this.calorieText);
    }

    public void setArticleLayoutClickListener(ArticleClickListener listener) {
        this.articleClickListener = listener;
    }

    public void setArticleLayoutVisible(boolean visible){
        if (visible){
            articleEnterLayout.setVisibility(VISIBLE);
        }else {
            articleEnterLayout.setVisibility(GONE);
        }
    }

    /**
     * 使文本的大小适应控件的宽度
     */
    private void fitTextSize(TextView textView, String text) {
        // TextUtils.isEmpty already covers null. An empty string or a missing view leaves the size
        // unchanged.
        if (text == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (textView == null) {
            return;
        }
        // 控件已测量时，逐步缩小字号直到文本不超过控件宽度
        while (textView.getMeasuredWidth() > 0) {
            float textSize = textView.getPaint().measureText(text);
            if (textSize <= textView.getMeasuredWidth()) {
                break;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getPaint().getTextSize() - 2);
        }
    }

    public interface ArticleClickListener {
        void onArticleClick();
    }

}
