/*
 * Drives the 2x2 home-screen widget by building a RemoteViews with today's step count, distance
 * and calories, then pushing it to AppWidgetManager. updateWidget looks up the step count and
 * builds the views on the worker thread that the base class shares. It then hands the finished
 * views to the main-thread handler for the updateAppWidget call. registerListener installs one
 * static StepListener whose callbacks feed each new count back into updateWidget.
 * unregisterListener removes that listener, so a later registration creates a fresh one. The base
 * provider's lifecycle callbacks and broadcasts decide when these hooks run.
 */
package com.meizu.net.pedometer.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.StepListener;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class PedometerSmallWidget extends PedometerWidgetProvider {

    public static final String TAG = PedometerSmallWidget.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one listener serves every instance the system creates for this receiver class;
     * null means none is registered.
     */
    private static StepListener stepListener;

    /**
     * Written through setEnabled: true on enable, user-present and update-widget broadcasts in the
     * base provider, false on disable.
     */
    public static boolean enabled = false;

    public static float minScale= 3;
    public static float maxScale = 3;

    public static float pressedAlpha = 0.95f;

    /**
     * A step of -1 or below asks for a fresh lookup, while a value from a StepListener callback is
     * shown as given.
     */
    @Override
    public void updateWidget(final Context context, final int step) {
        // When PatchProxy.proxy reports the call as supported, the method returns without doing
        // its own work; the other methods here open with the same check.
        if (PatchProxy.proxy(new Object[]{context, new Integer(step)},this,changeQuickRedirect,false,1251,new Class[]{Context.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }

        // The worker pair lives in the base class and is shared with the other widget type, and
        // releaseHandlers nulls it on disable, so the next update rebuilds it here.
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
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1256,new Class[0],Void.TYPE).isSupported){
                        return;
                    }
                    int updateStep = step;
                    // For a lookup, 0 is shown while PolicyDialogs.shouldShowCtaDialog returns
                    // true; otherwise PedoManager supplies today's count.
                    if (step <= -1) {
                        //pick step from PedoManager
                        updateStep = PolicyDialogs.shouldShowCtaDialog(PedoApplication.getAppContext())
                                ? 0 : PedoManager.getInstance(context).getTodayStep();
                    }

                    // -1 here means the lookup failed, and the widget keeps its old views. For
                    // example, step -1 with getTodayStep returning -1 ends here, while 0 is still
                    // drawn.
                    if (updateStep == -1) {
                        Log.e(TAG, "update widget fail");
                        return;
                    }
                    // The views are built off the main thread, and only the updateAppWidget call
                    // is posted to the main handler.
                    final RemoteViews views = new RemoteViews(context.getPackageName(),
                            R.layout.widget_layout_2_2);
                    views.setOnClickPendingIntent(R.id.widget_2_2,
                            getLaunchPendingIntent(context));
                    refreshViews(views, updateStep);
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // The ComponentName names the whole widget class, so every placed 2x2 widget
                    // receives the same views.
                    final ComponentName name = new ComponentName(context, PedometerSmallWidget.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1257,new Class[0],Void.TYPE).isSupported){
                                return;
                            }
                            appWidgetManager.updateAppWidget(name, views);
                        }
                    });
                }
            });
        }
    }

    /**
     * The count is clamped before formatting, so distance and calories come from the same capped
     * value that is displayed: 1234567 steps shows 999999. Formatting uses the context field set
     * by the base class, while colors come from the application context.
     */
    private void refreshViews(final RemoteViews views, final int step) {
        if (PatchProxy.proxy(new Object[]{views, new Integer(step)},this,changeQuickRedirect,false,1252,new Class[]{RemoteViews.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        int displayStep=step;
        if (step>999999){
            displayStep=999999;
        }
        String cal = PedoUtil.formatCalories(displayStep, context);
        String dis = PedoUtil.formatDistance(displayStep, context);
        // canSwitchBg is filled by the base provider's readWidgetBgSwitch: widget_bg when the
        // theme allows switching, widget_bg_2_2 otherwise.
        views.setInt(R.id.widget_2_2, "setBackgroundResource", canSwitchBg?
                        R.drawable.widget_bg:  R.drawable.widget_bg_2_2);
        views.setTextViewText(R.id.tv_widget_step, String.valueOf(displayStep));
        views.setTextViewText(R.id.tv_widget_distance, dis);
        views.setTextViewText(R.id.tv_widget_calorie, cal);
        // Each value view and its unit view get the same color, so the step, distance and calorie
        // pairs stay matched.
        views.setTextColor(R.id.tv_widget_step, PedoApplication.getAppContext().getColor(R.color.widget_step_text_color));
        views.setTextColor(R.id.tv_widget_step_unit,PedoApplication.getAppContext().getColor(R.color.widget_step_text_color));
        views.setTextColor(R.id.tv_widget_distance, PedoApplication.getAppContext().getColor(R.color.widget_distance_text_color));
        views.setTextColor(R.id.tv_widget_distance_unit,PedoApplication.getAppContext().getColor(R.color.widget_distance_text_color));
        views.setTextColor(R.id.tv_widget_calorie,PedoApplication.getAppContext().getColor(R.color.widget_calorie_text_color));
        views.setTextColor(R.id.tv_widget_calorie_unit,PedoApplication.getAppContext().getColor(R.color.widget_calorie_text_color));
    }

    @Override
    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public void registerListener(final Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1253,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // This guard keeps registration to one listener however often onReceive or initContext
        // call it, and the listener keeps the context from that first call.
        if (stepListener == null) {
            stepListener = new StepListener() {
                @Override
                public void onStepChanged(int step) {
                    if (PatchProxy.proxy(new Object[]{new Integer(step)},this,changeQuickRedirect,false,1258,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
                        return;
                    }
                    Logger.debug(TAG, " listen to step = " + step);
                    // Each pushed count runs the full update path directly, so no PedoManager
                    // lookup happens unless the count is -1 or below.
                    updateWidget(context, step);
                }
                @Override
                public void onStepSynced(int step) {

                }
                @Override
                public int getPageId() {
                    // type id of this widget's listener
                    return 10010;
                }
            };
            PedoManager.getInstance(context).registerStepListener(stepListener);
        }
    }

    @Override
    public void unregisterListener(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1254,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // Clearing the field after unregistering lets the next registerListener create and
        // register a new listener.
        if (stepListener != null) {
            PedoManager.getInstance(context).unregisterStepListener(stepListener);
            stepListener = null;
        }
    }
}
