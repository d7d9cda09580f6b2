/*
 * Renders a large home-screen widget showing today's step count, distance, calories and an hourly
 * step bar chart, and pushes it through AppWidgetManager. updateWidget lazily creates a chart
 * renderer, a background HandlerThread and a main-thread Handler. On the worker thread it resolves
 * the step count and hourly data and builds RemoteViews through updateViews and the inner
 * StepChartRenderer. It then posts the widget update back to the main thread. A single static
 * StepListener, created by registerListener and removed by unregisterListener, feeds live step
 * changes into updateWidget.
 */
package com.meizu.net.pedometer.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.StepListener;
import com.meizu.net.pedometerprovider.util.Logger;

public class PedometerLargeWidget extends PedometerWidgetProvider {
    public static final String TAG = PedometerLargeWidget.class.getSimpleName();

    /**
     * Static, so at most one listener exists across all instances; registerListener checks it and
     * unregisterListener clears it.
     */
    private static StepListener stepListener;
    public static boolean enabled;

    @Override
    public void updateWidget(final Context context, final int todaySteps) {
        // Each helper is created on first use, so the first call starts the worker thread and
        // later calls reuse it.
        if (chartRenderer == null) {
            chartRenderer = new StepChartRenderer();
        }

        if (workerThread == null) {
            workerThread = new HandlerThread(TAG);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        if (workerHandler != null) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    int newSteps;
                    // A negative todaySteps means the caller has no count: the value is 0 while
                    // the policy dialog is still pending, otherwise it is read from PedoManager.
                    if (todaySteps > -1) {
                        newSteps = todaySteps;
                    } else if (PolicyDialogs.shouldShowCtaDialog(PedoApplication.getAppContext())) {
                        newSteps = 0;
                    } else {
                        newSteps = PedoManager.getInstance(context).getTodayStep();
                    }

                    // An empty array while the policy dialog is pending makes drawBars draw no
                    // bars, while the axes and labels still appear.
                    int[] stepsPerHour = PolicyDialogs.shouldShowCtaDialog(PedoApplication.getAppContext())
                            ? new int[0]
                            : PedoManager.getInstance(PedometerLargeWidget.this.context).getHourlySteps(0);
                    // Only the PedoManager lookup can yield -1 here, since caller-supplied counts
                    // are above -1; in that case the widget is left unchanged.
                    if (newSteps == -1) {
                        Log.e(TAG, " update step fail  ");
                        return;
                    }
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_4_2);
                    views.setOnClickPendingIntent(R.id.widget_4_2, getLaunchPendingIntent(context));
                    updateViews(views, newSteps, stepsPerHour);
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    final ComponentName componentName = new ComponentName(context, PedometerLargeWidget.class);
                    // The views and chart bitmap are built on the worker thread; only the
                    // AppWidgetManager update is posted to the main looper.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            appWidgetManager.updateAppWidget(componentName, views);
                        }
                    });
                }
            });
        }
    }

    private void updateViews(RemoteViews views, int todaySteps, int[] stepsPerHour) {
        // Caps the displayed count at six digits; the capped value also feeds the calorie and
        // distance formatting.
        if (todaySteps > 999999) {
            todaySteps = 999999;
        }
        Logger.debug(TAG, "today step = " + todaySteps);
        String calories = PedoUtil.formatCalories(todaySteps, context);
        String distance = PedoUtil.formatDistance(todaySteps, context);
        // The background resource is chosen by the inherited canSwitchBg flag.
        views.setInt(R.id.widget_4_2, "setBackgroundResource", canSwitchBg ? R.drawable.widget_bg : R.drawable.widget_bg_4_2);
        views.setTextViewText(R.id.tv_widget_4_2_step, String.valueOf(todaySteps));
        views.setTextViewText(R.id.tv_widget_4_2_distance, distance);
        views.setTextViewText(R.id.tv_widget_4_2_calorie, calories);
        views.setImageViewBitmap(R.id.widget_bar_chart_view, drawChart(stepsPerHour));
        views.setTextColor(R.id.tv_widget_4_2_step, PedoApplication.getAppContext().getColor(R.color.widget_step_text_color));
        views.setTextColor(R.id.tv_widget_4_2_step_unit, PedoApplication.getAppContext().getColor(R.color.widget_step_text_color));
        views.setTextColor(R.id.tv_widget_4_2_distance, PedoApplication.getAppContext().getColor(R.color.widget_distance_text_color));
        views.setTextColor(R.id.tv_widget_4_2_distance_unit, PedoApplication.getAppContext().getColor(R.color.widget_distance_text_color));
        views.setTextColor(R.id.tv_widget_4_2_calorie, PedoApplication.getAppContext().getColor(R.color.widget_calorie_text_color));
        views.setTextColor(R.id.tv_widget_4_2_calorie_unit, PedoApplication.getAppContext().getColor(R.color.widget_calorie_text_color));
    }

    /**
     * Created lazily in updateWidget before drawChart is reached on the worker thread.
     */
    private StepChartRenderer chartRenderer;

    private Bitmap drawChart(int[] hourlySteps) {
        return chartRenderer.render(hourlySteps);
    }

    @Override
    public void registerListener(final Context context) {
        if (stepListener == null) {
            stepListener = new StepListener() {
                @Override
                public int getPageId() {
                    return 10013;
                }

                @Override
                public void onStepChanged(int steps) {
                    Logger.debug(TAG, " listen to step = " + steps);
                    // Rebuilds the whole widget with the received count, which updateWidget uses
                    // directly when it is above -1.
                    updateWidget(context, steps);
                }

                @Override
                public void onStepSynced(int steps) {

                }
            };

            // Registration happens only when the listener is first created, so repeat calls add no
            // duplicates.
            PedoManager.getInstance(context).registerStepListener(stepListener);
        }

    }

    @Override
    public void unregisterListener(Context context) {
        if (stepListener != null) {
            PedoManager.getInstance(context).unregisterStepListener(stepListener);
            // Clearing the field lets a later registerListener call create and register a fresh
            // listener.
            stepListener = null;
        }
    }


    class StepChartRenderer {
        /**
         * Five labels, one for each gridline at every quarter of the chart width, six hours apart.
         */
        final String[] timeLabels = {"00:00", "06:00", "12:00", "18:00", "24:00"};
        DisplayMetrics metrics;
        int axisMarginStart;
        int timeTextSize;
        int timeTextMarginTop;
        int pillarWidth;
        int pillarMinHeight;
        int chartWidth;
        int chartHeight;

        // scales the offset as if the screen density were 3
        private int dimenToPx(int dimenId) {
            // Example: a 10dp dimension on a density-2 screen is 20 px, times 1.5 gives 30 px, the
            // same as on a density-3 screen, so the chart keeps one pixel size across devices.
            return (int) (PedoApplication.getAppContext().getResources().getDimensionPixelOffset(dimenId)
                    * (3.0f / metrics.density));
        }

        public Bitmap render(int[] stepsPerHour) {
            // Metrics and all sizes are re-read on every render; the fields set here are read
            // later by drawAxes and drawBars.
            metrics = PedoApplication.getAppContext().getResources().getDisplayMetrics();
            pillarWidth = dimenToPx(R.dimen.widget_4_2_chart_pillar_width);
            timeTextSize = dimenToPx(R.dimen.widget_4_2_chart_bottom_time_text_size);
            timeTextMarginTop = dimenToPx(R.dimen.widget_4_2_chart_bottom_time_text_margin_top);
            pillarMinHeight = dimenToPx(R.dimen.widget_4_2_chart_pillar_min_height);
            axisMarginStart = dimenToPx(R.dimen.widget_4_2_chart_bottom_line_margin_start);
            chartHeight = dimenToPx(R.dimen.widget_4_2_chart_height);
            chartWidth = dimenToPx(R.dimen.widget_4_2_chart_width);

            int contentWidth = dimenToPx(R.dimen.widget_4_2_bar_chart_view_width);
            int contentHeight = dimenToPx(R.dimen.widget_4_2_bar_chart_view_height);
            Bitmap contentBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(contentBitmap);
            // Clears the new bitmap so areas outside the axes, labels and bars stay transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Axes are drawn first so the bars paint over the bottom line.
            drawAxes(contentBitmap, stepsPerHour);
            drawBars(contentBitmap, stepsPerHour);
            return contentBitmap;
        }

        private void drawAxes(Bitmap bitmap, int[] stepsPerHour) {
            // These locals hold the same values that render stored in the fields of the same
            // names.
            int chartHeight = dimenToPx(R.dimen.widget_4_2_chart_height);
            int chartWidth = dimenToPx(R.dimen.widget_4_2_chart_width);
            Canvas canvas = new Canvas(bitmap);
            Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            axisPaint.setColor(PedoApplication.getAppContext().getResources().getColor(R.color.widget_4_2_horizontal_axis_color, null));
            axisPaint.setStrokeWidth(1);
            axisPaint.setStyle(Paint.Style.FILL);
            //bottom line
            float axisEndX = dimenToPx(R.dimen.widget_4_2_chart_bottom_line_margin_start);
            float axisEndY = chartHeight;
            // The bottom axis runs from the left margin to the chart's right edge at y =
            // chartHeight, the base of every bar.
            canvas.drawLine(axisEndX, axisEndY, axisMarginStart + chartWidth, axisEndY, axisPaint);

            //Vertical lines
            Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dashPaint.setColor(PedoApplication.getAppContext().getResources().getColor(R.color.widget_4_2_vertical_axis_color, null));
            dashPaint.setStyle(Paint.Style.STROKE);
            // Dashes are 4 px drawn and 2 px gaps.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 2}, 0));
            // Five gridlines at each quarter of the chart width, matching the time labels; the
            // last is pulled in one pixel so it stays inside the chart width.
            canvas.drawLine(axisMarginStart, 0 + 0, axisMarginStart, chartHeight, dashPaint);
            canvas.drawLine(axisMarginStart + chartWidth / 4f, 0 + 0, axisMarginStart + chartWidth / 4f, chartHeight, dashPaint);
            canvas.drawLine(axisMarginStart + chartWidth / 4f * 2, 0 + 0, axisMarginStart + chartWidth / 4f * 2, chartHeight, dashPaint);
            canvas.drawLine(axisMarginStart + chartWidth / 4f * 3, 0 + 0, axisMarginStart + chartWidth / 4f * 3, chartHeight, dashPaint);
            canvas.drawLine(axisMarginStart + chartWidth - 1, 0 + 0, axisMarginStart + chartWidth - 1, chartHeight, dashPaint);

            //time
            Paint timeLabelPaint = new Paint();
            timeLabelPaint.setColor(PedoApplication.getAppContext().getResources().getColor(R.color.widget_4_2_coordinate_text_color, null));
            timeLabelPaint.setTextSize(timeTextSize);
            timeLabelPaint.setTextAlign(Paint.Align.CENTER);
            timeLabelPaint.setAntiAlias(true);
            timeLabelPaint.setStyle(Paint.Style.FILL);
            Paint.FontMetrics fontMetrics = timeLabelPaint.getFontMetrics();
            int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // chartHeight plus the margin is where the text top should sit; adding the full text
            // height reaches its bottom, and subtracting descent gives the baseline.
            int time2Y = chartHeight + timeTextMarginTop + textHeight - (int) fontMetrics.descent;
            for (int i = 0, len = timeLabels.length; i < len; i++) {
                // The end labels are aligned left and right so they extend inward from the first
                // and last gridlines instead of overflowing the chart.
                if (i == 0) {
                    timeLabelPaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == len - 1) {
                    timeLabelPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    timeLabelPaint.setTextAlign(Paint.Align.CENTER);
                }

                canvas.drawText(timeLabels[i], axisMarginStart + i * (chartWidth / 4f), time2Y, timeLabelPaint);
            }

            //step scale labels
            timeLabelPaint.setTextAlign(Paint.Align.LEFT);
            // The labels match the bar scale in drawBars, where 7500 steps fill chartHeight: 2500
            // sits one third up (y = 2/3 chartHeight), 5000 two thirds up; half the text height
            // minus descent roughly centres each label there. Integer division means chartHeight
            // 100 puts the 2500 line at 66.
            canvas.drawText("2500", 0, chartHeight / 3 * 2 + (textHeight / 2) - (int) fontMetrics.descent, timeLabelPaint);
            canvas.drawText("5000", 0, chartHeight / 3 + (textHeight / 2) - (int) fontMetrics.descent, timeLabelPaint);
        }

        private void drawBars(Bitmap bitmap, int[] stepsPerHour) {
            int chartHeight = dimenToPx(R.dimen.widget_4_2_chart_height);
            Canvas canvas = new Canvas(bitmap);
            // One cell per hour across the chart width, each bar centred in its cell by half the
            // spare width.
            float cellWidth = chartWidth / 24f;
            float barLeftPadding = (cellWidth - pillarWidth) / 2f;
            final int length = stepsPerHour.length;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(5);
            // Half the bar width, rounded down by integer division before it becomes a float.
            float radius = pillarWidth / 2;
            // Bars go left to right in array order, so entry 0 is the first hour; an empty array
            // draws nothing.
            for (int i = 0; i < length; i++) {
                RectF rect = new RectF();
                // Heights scale linearly with 7500 steps filling the chart: with chartHeight 300,
                // 2500 steps give top 200 and a 100 px bar, while zero steps give top equal to
                // bottom.
                rect.top = chartHeight * (1 - stepsPerHour[i] / 7500f);
                rect.bottom = chartHeight;
                rect.left = axisMarginStart + i * cellWidth + barLeftPadding;
                rect.right = rect.left + pillarWidth;
                // Non-zero bars shorter than pillarMinHeight are raised to that height so small
                // counts stay visible; zero-step bars keep zero height.
                if (rect.height() < pillarMinHeight && rect.top != chartHeight) {
                    rect.top = chartHeight - pillarMinHeight;
                }

                int startColor = PedoApplication.getAppContext().getResources().getColor(R.color.widget_4_2_bar_bottom_color, null);
                int endColor = PedoApplication.getAppContext().getResources().getColor(R.color.widget_4_2_bar_top_color, null);
                // Vertical gradient over this bar from bottom to top: bottom colour up to 30% of
                // the height, blending into the top colour by 70%.
                paint.setShader(new LinearGradient(rect.left, rect.bottom, rect.left, rect.top, new int[]{startColor, endColor}, new float[]{0.3f, 0.7f}, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rect, radius, radius, paint);
                // Overdraws the lower part as a plain rectangle starting one radius below the top,
                // so only the top corners stay rounded; min stops the top passing the bottom on
                // short bars.
                rect.top = Math.min(chartHeight, rect.top + radius);
                canvas.drawRect(rect, paint);
            }
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Writes the static field, so every instance sees the same value.
        this.enabled = enabled;
    }
}
