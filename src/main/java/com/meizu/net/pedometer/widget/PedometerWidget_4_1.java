/*
 * Drives the 4x1 home-screen widget the same way the 2x2 one is driven, differing in layout, view
 * ids, background drawables and listener page id. updateWidget resolves the step count and builds
 * RemoteViews on the shared worker thread. It posts only the final updateAppWidget call to the
 * main handler. A single static StepListener, added by registerListener and dropped by
 * unregisterListener, pushes each changed count back through updateWidget. The base provider
 * decides when these hooks run.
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

public class PedometerWidget_4_1 extends PedometerWidgetProvider {

    public static final String TAG = PedometerWidget_4_1.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One static listener for this widget class; null means it is not registered with PedoManager.
     */
    private static StepListener stepListener;

    /**
     * Set through setEnabled from the base provider: true on enable, user-present and
     * update-widget broadcasts, false on disable.
     */
    public static boolean enabled = false;

    /**
     * A step of -1 or below triggers a PedoManager lookup, while a pushed count is drawn as given.
     */
    @Override
    public void updateWidget(final Context context, final int step) {

        // When PatchProxy.proxy reports the call as supported, the method returns early; the other
        // methods here do the same.
        if (PatchProxy.proxy(new Object[]{context, new Integer(step)},this,changeQuickRedirect,false,1269,new Class[]{Context.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }

        // The thread and handlers are static fields of the base class shared with the 2x2 widget,
        // so whichever widget updates first after a release creates the thread under its own TAG.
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
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1274,new Class[0],Void.TYPE).isSupported){
                        return;
                    }
                    int updateStep = step;
                    // A lookup shows 0 while PolicyDialogs.shouldShowCtaDialog returns true;
                    // otherwise it shows today's count from PedoManager.
                    if (step <= -1) {
                        //pick step from PedoManager
                        updateStep = PolicyDialogs.shouldShowCtaDialog(PedoApplication.getAppContext())
                                ? 0 : PedoManager.getInstance(context).getTodayStep();
                    }

                    // A lookup result of -1 is a failure and leaves the current widget unchanged;
                    // 0 is still drawn.
                    if (updateStep == -1) {
                        Log.e(TAG, "update widget fail");
                        return;
                    }
                    // Only the updateAppWidget call goes to the main handler; building the views
                    // stays on the worker thread.
                    final RemoteViews views = new RemoteViews(context.getPackageName(),
                            R.layout.widget_layout_4_1);
                    views.setOnClickPendingIntent(R.id.widget_4_1,
                            getLaunchPendingIntent(context));
                    refreshViews(views, updateStep);
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // The class-level ComponentName updates every placed 4x1 widget with the same
                    // views.
                    final ComponentName name = new ComponentName(context, PedometerWidget_4_1.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1275,new Class[0],Void.TYPE).isSupported){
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
     * Caps the count at 999999 before formatting, so distance and calories match the displayed
     * figure; 2000000 steps is drawn and formatted as 999999.
     */
    private void refreshViews(final RemoteViews views, final int step) {
        if (PatchProxy.proxy(new Object[]{views, new Integer(step)},this,changeQuickRedirect,false,1270,new Class[]{RemoteViews.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        int displayStep=step;
        if (step>999999){
            displayStep=999999;
        }
        Log.d(TAG,"today step = " + displayStep);
        String cal = PedoUtil.formatCalories(displayStep, context);
        String dis = PedoUtil.formatDistance(displayStep, context);
        // Uses widget_bg_4_2 when readWidgetBgSwitch found switching allowed, otherwise
        // widget_bg_4_1.
        views.setInt(R.id.widget_4_1, "setBackgroundResource", canSwitchBg? R.drawable.widget_bg_4_2 : R.drawable.widget_bg_4_1);
        views.setTextViewText(R.id.widget_step, String.valueOf(displayStep));
        views.setTextViewText(R.id.widget_distance, dis);
        views.setTextViewText(R.id.widget_calorie, cal);
        // Each value and its label view share one color resource, set explicitly for each of the
        // three pairs.
        views.setTextColor(R.id.widget_step, PedoApplication.getAppContext().getColor(R.color.widget_step_text_color));
        views.setTextColor(R.id.lable_steps, PedoApplication.getAppContext().getColor(R.color.widget_step_text_color));
        views.setTextColor(R.id.widget_distance, PedoApplication.getAppContext().getColor(R.color.widget_distance_text_color));
        views.setTextColor(R.id.lable_distance, PedoApplication.getAppContext().getColor(R.color.widget_distance_text_color));
        views.setTextColor(R.id.widget_calorie,PedoApplication.getAppContext().getColor(R.color.widget_calorie_text_color));
        views.setTextColor(R.id.lable_calorie,PedoApplication.getAppContext().getColor(R.color.widget_calorie_text_color));
    }

    @Override
    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public void registerListener(final Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1271,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // The guard means repeated calls from onReceive or initContext add only one listener,
        // which keeps the context of that first call.
        if (stepListener == null) {
            stepListener = new StepListener() {
                @Override
                public void onStepChanged(int step) {
                    if (PatchProxy.proxy(new Object[]{new Integer(step)},this,changeQuickRedirect,false,1276,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
                        return;
                    }
                    Logger.debug(TAG, " listen to step = " + step);
                    // A pushed count goes straight through updateWidget; only values of -1 or
                    // below cause a lookup.
                    updateWidget(context, step);
                }
                @Override
                public void onStepSynced(int step) {

                }
                @Override
                public int getPageId() {
                    // type id of this widget's listener
                    return 10014;
                }
            };
            PedoManager.getInstance(context).registerStepListener(stepListener);
        }
    }

    @Override
    public void unregisterListener(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1272,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // Nulling the field after unregistering allows a later registerListener to add a fresh
        // listener.
        if (stepListener != null) {
            PedoManager.getInstance(context).unregisterStepListener(stepListener);
            stepListener = null;
        }
    }


}
