/*
 * Maps system widget callbacks and app broadcasts onto four hooks that are empty here:
 * updateWidget, registerListener, setEnabled and unregisterListener, filled in by each concrete
 * widget. It owns the static worker HandlerThread with its handler, the main-thread handler, and
 * the canSwitchBg flag read from theme config XML. It also keeps a per-class map of instances
 * registered at runtime for theme-change broadcasts. onEnabled sets these up and registers that
 * receiver, and onDisabled removes the listener, the worker pair and the registration. A step of
 * -1 passed to updateWidget tells the subclass to look the count up itself.
 */
package com.meizu.net.pedometer.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Xml;

import com.meizu.common.util.ReflectHelper;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.util.PedometerActions;
import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PedometerWidgetProvider extends AppWidgetProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = PedometerWidgetProvider.class.getSimpleName();
    /**
     * Static and shared by all subclasses, so both widget types post to one worker thread.
     * Subclasses create these lazily in updateWidget, and releaseHandlers clears the worker pair.
     */
    protected static HandlerThread workerThread;
    protected static Handler workerHandler;
    protected static Handler mainHandler;

    /**
     * Set by the first onReceive and overwritten by initContext; subclasses read it in
     * refreshViews for formatting.
     */
    protected Context context;
    /**
     * Written only by readWidgetBgSwitch; being static, one theme setting covers every widget
     * class.
     */
    public static boolean canSwitchBg = false;//允许主题切换
    /**
     * Keyed by the concrete class, so each widget type keeps at most one stored theme receiver. A
     * second onEnabled for the same class replaces the entry, and onDisabled removes only its own
     * class's entry.
     */
    private static final Map<Class<?>, PedometerWidgetProvider> themeReceivers = new HashMap<>();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetManager, appWidgetIds},this,changeQuickRedirect,false,1259,new Class[]{Context.class, AppWidgetManager.class, int[].class},Void.TYPE).isSupported){
            return;
        }

        Logger.debug(TAG, " onUpdate");
        // initContext runs first so the context field and step listener exist before drawing, and
        // the theme flag is re-read so the background matches the current theme.
        initContext(context);
        readWidgetBgSwitch();
        updateWidget(context, -1);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent},this,changeQuickRedirect,false,1260,new Class[]{Context.class, Intent.class},Void.TYPE).isSupported){
            return;
        }
        // Only fills a missing context; initContext from onUpdate and onEnabled overwrites it.
        if (this.context == null) {
            this.context = context;
        }
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Logger.debug(TAG, " onReceive "+action);
        // User-present re-enables, ensures the listener and forces a lookup redraw. The
        // update-widget action only re-enables and registers, leaving the redraw to later step
        // callbacks. A theme change re-reads the flag before redrawing, and an options update just
        // redraws.
        if (PedometerActions.userPresentAction.equals(action)) {
            setEnabled(true);
            registerListener(context);
            updateWidget(context, -1);
        } else if ("com.meizu.net.pedometer.action_update_widget".equals(action)) {
            setEnabled(true);
            registerListener(context);
        }else if ("com.meizu.theme.change".equals(action)) {
            readWidgetBgSwitch();
            updateWidget(context, -1);
        } else if ("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS".equals(action)) {
            updateWidget(context, -1);
        }
        // super.onReceive then dispatches the standard widget actions to onUpdate, onEnabled,
        // onDisabled and the rest, so an options update is redrawn above and still reaches
        // onAppWidgetOptionsChanged.
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1261,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        super.onEnabled(context);
        setEnabled(true);
        Logger.debug(TAG, " onEnabled");
        initContext(context);
        updateWidget(context, -1);
        PedometerBroadcaster.sendStartStepBroadcast(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.meizu.theme.change");
        // This instance is registered on the application context for theme changes, so those
        // broadcasts reach onReceive. Storing it lets onDisabled unregister the same object.
        PedoApplication.getAppContext().registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        themeReceivers.put(getClass(), this);
    }

    @Override
    public void onDisabled(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1262,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // Only the listener and the worker pair are released; mainHandler is left as is, and a
        // later updateWidget recreates the worker.
        setEnabled(false);
        unregisterListener(context);
        releaseHandlers();
        // remove returns null when this class never registered in this process, for example after
        // the process restarted and the static map started empty; then there is nothing to
        // unregister.
        PedometerWidgetProvider themeReceiver = themeReceivers.remove(getClass());
        if (themeReceiver != null) {
            PedoApplication.getAppContext().unregisterReceiver(themeReceiver);
        }
        super.onDisabled(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId
            , Bundle newOptions) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetManager, new Integer(appWidgetId), newOptions},this,changeQuickRedirect,false,1263,new Class[]{Context.class, AppWidgetManager.class, Integer.TYPE, Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetIds},this,changeQuickRedirect,false,1264,new Class[]{Context.class, int[].class},Void.TYPE).isSupported){
            return;
        }
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * The four hooks have empty bodies, so this class on its own draws nothing; a step of -1 or
     * below asks subclasses to look the count up.
     */
    public void updateWidget(Context context, int step) {
    }

    public void registerListener(Context context) {
        
    }

    public void setEnabled(boolean flag) {
        
    }

    public void unregisterListener(Context context) {
        
    }

    /**
     * Stores the context that subclasses use for formatting and makes sure a step listener is
     * registered.
     */
    private void initContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1265,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        this.context = context;
        registerListener(context);
    }

    /**
     * Targets this package's launch activity and adds the extra value pedo_mainpage_widget.
     * Request code 0 with FLAG_UPDATE_CURRENT means repeated calls share one PendingIntent with
     * refreshed extras.
     */
    public PendingIntent getLaunchPendingIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1266,new Class[]{Context.class},PendingIntent.class);
        if (result.isSupported){
            return (PendingIntent) result.result;
        }

        PendingIntent pending;
        Intent launchIntent = context.getApplicationContext().getPackageManager().
                getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        launchIntent.putExtra("com.meizu.net.pedometer.action_main_page_flag", "pedo_mainpage_widget");
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        pending = PendingIntent.getActivity(context, 0, launchIntent
                , PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pending;
    }

    /**
     * quitSafely lets messages already due finish before the looper stops. Both fields are nulled
     * so the next updateWidget builds a new thread and handler.
     */
    private void releaseHandlers() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1267,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
    }

    /**
     * Resets canSwitchBg to false, fetches this package's theme config XML by reflection on
     * FlymeThemeHelper, and scans up to the first pedometer_widget_bg_switch start tag.
     */
    private void readWidgetBgSwitch() {

        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1268,new Class[0],Void.TYPE).isSupported){
            return;
        }

        XmlPullParser xmlPullParser = Xml.newPullParser();
        InputStream inputStream = null;
        canSwitchBg = false;
        try {
            inputStream = (InputStream) ReflectHelper.forName("android.content.res.flymetheme.FlymeThemeHelper")
                    .method("getConfigXmlByPackageName", String.class)
                    .invoke(null, "com.meizu.net.pedometer");
            //解析xml文件

            if (null != inputStream) {
                xmlPullParser.setInput(inputStream, "utf-8");

                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (XmlPullParser.START_TAG == eventType) {
                        if ("pedometer_widget_bg_switch".equals(xmlPullParser.getName())) {
                            // Reads the first attribute whatever its name. parseBoolean gives true
                            // only for "true" in any case, so "TRUE" yields true and null or "yes"
                            // yields false.
                            String canSwitch = xmlPullParser.getAttributeValue(0);
                            canSwitchBg = Boolean.parseBoolean(canSwitch);
                            Log.i(TAG, "PedometerWidgetProvider: readWidgetBgSwitchFromXml   mCanSwitchBg："
                                        + canSwitchBg);
                            break;
                        }

                    }
                    eventType = xmlPullParser.next();
                }
            } else {
                canSwitchBg = false;
                Log.i(TAG, "PedometerWidgetProvider: readWidgetBgSwitchFromXml  xml is null");
            }
        } catch (Exception e) {

            // On a parse error, and when the tag never appears, canSwitchBg stays false.
            Log.e(TAG, "parse XML error : " + e);
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a parse exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
