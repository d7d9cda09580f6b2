/*
 * Turns ad clicks, button taps, close events, visibility checks and video playback callbacks into
 * tracking reports, and routes each click to one of a set of action handlers. Each click entry
 * point records touch and position data on the ad, reports the click, then calls dispatchClickUrl,
 * which reads query parameters from the URL and tries the handlers listed in interationType in
 * order until one consumes the click. The visibility checks measure a rectangle, report exposure
 * for tracking groups whose state is 0, and re-post themselves after one second while the
 * half-visible timer is still running. The video callbacks build macro maps and rewrite the ad's
 * tracking URLs, remembering each filled URL's template in replacedUrls so a later fill starts
 * from the template. One shared instance holds the handler table and replacedUrls for all ads.
 */
package com.meizu.advertise.click;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdItemCallback;
import com.common.advertise.plugin.data.TouchInfo;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.utils.ClickTrackUtils;
import com.common.advertise.plugin.utils.DigestUtils;
import com.common.advertise.plugin.utils.PositionTrackUtils;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.views.interaction.ActionHandler;
import com.common.advertise.plugin.views.interaction.AdActions;
import com.common.advertise.plugin.views.interaction.ProgressCallback;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.intercept.AppCenterDownloadInterceptor;
import com.common.advertise.plugin.views.intercept.AppCenterInterceptor;
import com.common.advertise.plugin.views.intercept.DeepLinkInterceptor;
import com.common.advertise.plugin.views.intercept.DownloadStatusInterceptor;
import com.common.advertise.plugin.views.intercept.PackageNameInterceptor;
import com.common.advertise.plugin.views.intercept.WeChatMiniProgramInterceptor;
import com.common.advertise.plugin.views.intercept.WebDownloadInterceptor;
import com.common.advertise.plugin.views.intercept.WebInterceptor;
import com.common.advertise.plugin.views.style.BaseVideoAdView;
import com.common.advertise.plugin.web.WebHandlerBase;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.report.AdEventTracker;
import com.meizu.advertise.report2.AdTrackingReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdClickHandler implements ProgressCallback, AdActions {

    /**
     * Created eagerly and returned by getInstance, so every caller shares the handler table and
     * replacedUrls.
     */
    private static final AdClickHandler sInstance = new AdClickHandler();
    /**
     * Maps the digest of each URL filled by replaceMacros to the URL it was filled from. This lets
     * a later call on the same tracking URL restore the template before filling it again.
     */
    private HashMap<String, String> replacedUrls = new HashMap<String, String>();

    /**
     * Keyed by the entries of the interationType query parameter. dispatchClickUrl and
     * handleGdtClick also look up fixed keys.
     */
    private Map<String, ActionHandler> handlers = new HashMap<>();

    public static AdClickHandler getInstance() {
        return sInstance;
    }

    /**
     * Keys "1" to "8" are the only interaction types that lead to an action. Key "4" is also the
     * fallback in dispatchClickUrl, and keys "3" and "1" are used directly by handleGdtClick.
     */
    private AdClickHandler() {
        handlers.put("1", new WebInterceptor());
        handlers.put("2", new PackageNameInterceptor());
        handlers.put("3", new DeepLinkInterceptor());
        handlers.put("4", new DownloadStatusInterceptor());
        handlers.put("5", new AppCenterInterceptor());
        handlers.put("6", new WebDownloadInterceptor());
        handlers.put("7", new AppCenterDownloadInterceptor());
        handlers.put("8", new WeChatMiniProgramInterceptor());
    }

    @Override
    public void openAd(Context context, AdData3 ad) {
        // A fresh TouchTracker carries no recorded touch, so macro replacement and touch tracking
        // use whatever it holds by default.
        openAdWithListener(context, ad, new TouchTracker());
    }

    @Override
    public void openAdWithListener(Context context, AdData3 ad, TouchTracker listener) {
        String clickUrlRaw = ad.material.clickUrl;

        AdLog.d("clickUrl before replace macros: " + clickUrlRaw);
        // The filled URL is written back into ad.material.clickUrl below. A later call on the same
        // ad therefore starts from the already-filled URL rather than the raw one.
        String clickUrl = listener.replaceMacros(clickUrlRaw);
        AdLog.d("clickUrl after replace macros: " + clickUrl);

        ad.material.clickUrl = clickUrl;
        // Touch and position data are stored on the ad before the DCLICK tracking and the click
        // report that follow.
        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);

        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
        AdEventTracker.getInstance().reportAdClick(ad);
        // This class is passed as the progress callback, and its onProgress does nothing. Progress
        // only reaches a callback on the preloading path.
        dispatchClickUrl(context, ad, clickUrl, this, false);
    }

    @Override
    public void openAdWithCallback(Context context, AdData3 ad, TouchTracker listener, ProgressCallback callback) {
        String clickUrlRaw = ad.material.clickUrl;

        AdLog.d("clickUrl before replace macros: " + clickUrlRaw);
        String clickUrl = listener.replaceMacros(clickUrlRaw);
        AdLog.d("clickUrl after replace macros: " + clickUrl);

        ad.material.clickUrl = clickUrl;
        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);

        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
        AdEventTracker.getInstance().reportAdClick(ad);
        dispatchClickUrl(context, ad, clickUrl, callback, false);
    }

    @Override
    public void clickInstallButton(Context context, AdData3 ad, boolean fromLandingPage, TouchTracker listener) {
        // Clicks from the landing page report only the landing-page button event. Other clicks
        // report the button click, DCLICK tracking and the ad click.
        if (fromLandingPage) {
            AdEventTracker.getInstance().reportLandingPageClickButton(ad);
        } else {
            AdEventTracker.getInstance().reportClickAdButton(ad);
            AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
            AdEventTracker.getInstance().reportAdClick(ad);
        }

        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);
        // Passing isFromDownload as true disables the fallback to handler "4" in dispatchClickUrl
        // and is handed on to every handler.
        dispatchClickUrl(context, ad, listener.replaceMacros(ad.material.installButtonClickUrl), this, true);
    }

    /**
     * Tracking and the pop-up click report always run first. Button reports follow only for button
     * clicks, and then each flag set dispatches its own URL, so both URLs can open in one call,
     * install URL first.
     */
    @Override
    public void openAdWithOptions(Context context, AdData3 ad, TouchTracker listener, boolean openInstallButtonUrl,
                                  boolean openFunctionButtonUrl, boolean isButtonClick, int popUpType,int clickStatus) {
        // report tracking event
        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);
        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
        AdEventTracker.getInstance().reportAdClickWithPopUp(ad,popUpType,clickStatus);

        if (isButtonClick) {
            if (openFunctionButtonUrl) {
                AdTrackingReporter.getInstance().shouldTrack(TrackEvent.FUNCTION_BUTTON_CLICK, ad);
            }
            AdEventTracker.getInstance().reportClickAdButton(ad);
        }

        if (openInstallButtonUrl) {
            dispatchClickUrl(context, ad, listener.replaceMacros(ad.material.installButtonClickUrl), this, true);
        }

        if (openFunctionButtonUrl) {
            dispatchClickUrl(context, ad, ad.material.functionButtonClickUrl, this, false);
        }
    }

    @Override
    public void clickFunctionButton(Context context, AdData3 ad, TouchTracker listener) {
        // Reports the function-button events before applying touch data. The rest follows the
        // generic click path: touch data, DCLICK, click report, then dispatch.
        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.FUNCTION_BUTTON_CLICK, ad);
        AdEventTracker.getInstance().reportClickAdButton(ad);

        String clickUrl = ad.material.functionButtonClickUrl;
        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);
        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
        AdEventTracker.getInstance().reportAdClick(ad);
        dispatchClickUrl(context, ad, listener.replaceMacros(clickUrl), this, false);
    }

    @Override
    public void reportAd(Context context, AdData3 ad, TouchTracker listener) {
        // Follows the same steps as openAdWithListener, including writing the filled URL back to
        // the ad.
        String clickUrlRaw = ad.material.clickUrl;

        AdLog.d("clickUrl before replace macros: " + clickUrlRaw);
        String clickUrl = listener.replaceMacros(clickUrlRaw);
        AdLog.d("clickUrl after replace macros: " + clickUrl);

        ad.material.clickUrl = clickUrl;
        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);

        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
        AdEventTracker.getInstance().reportAdClick(ad);
        dispatchClickUrl(context, ad, listener.replaceMacros(clickUrl), this, false);
    }

    @Override
    public void openAdWithSize(Context context, AdData3 ad, TouchTracker listener, int popUpType, int clickStatus) {
        String clickUrlRaw = ad.material.clickUrl;

        AdLog.d("clickUrl before replace macros: " + clickUrlRaw);
        String clickUrl = listener.replaceMacros(clickUrlRaw);
        AdLog.d("clickUrl after replace macros: " + clickUrl);

        ad.material.clickUrl = clickUrl;
        ClickTrackUtils.applyTouch(ad, listener);
        PositionTrackUtils.applyTouch(ad, listener);

        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.DCLICK, ad);
        AdEventTracker.getInstance().reportAdClickWithPopUp(ad, popUpType, clickStatus);

        dispatchClickUrl(context, ad, clickUrl, this, false);
    }

    @Override
    public void openFullScreen(Context context, AdData3 ad) {
        // Opens the ad in AdFullScreenActivity; nothing is reported here.
        WebHandlerBase.start(context, ad);
    }

    /**
     * Preloading ads skip URL parsing and go through handleGdtClick. For any other ad, the URL's
     * query parameters fill an ActionInfo, and the handlers named in interationType are tried in
     * order. For example, interationType=3|1 tries handler "3" and stops if it returns true,
     * otherwise it tries handler "1". If none consumes the click, handler "4" may be tried as a
     * last resort.
     */
    private void dispatchClickUrl(Context context, AdData3 ad, String clickUrl, ProgressCallback callback, boolean isFromDownload) {

        if (ad.isPreloading()) {
            handleGdtClick(context, ad, callback);
            return;
        }

        String deepLinkUrl = null;
        // surfingUrl keeps clickUrl only when clickUrl is empty. When a URL is parsed, it is
        // replaced by the surfingUrl parameter, which may be null.
        String surfingUrl = clickUrl;
        String interactionType = null;
        String appCenterDeepLink = null;
        String packageName = null;
        String miniProgramId = null;
        String miniProgramPage = null;
        try {
            if (!TextUtils.isEmpty(clickUrl)) {
                Uri uri = Uri.parse(clickUrl);

                // The query key is read exactly as spelled here. A URL that uses a different
                // spelling yields a null type and dispatches nothing.
                interactionType = uri.getQueryParameter("interationType");
                deepLinkUrl = uri.getQueryParameter("deepLinkUrl");
                packageName = uri.getQueryParameter("packageName");
                surfingUrl = uri.getQueryParameter("surfingUrl");
                appCenterDeepLink = uri.getQueryParameter("appCenterDeepLink");
                miniProgramId = uri.getQueryParameter("miniProgramId");
                miniProgramPage = uri.getQueryParameter("miniProgramPage");
            }
        } catch (Exception e) {
            // A parse failure drops the click entirely. No handler runs and no fallback is tried.
            AdLog.e("intercept: url = " + clickUrl, e);
            return;
        }

        AdLog.d("interactionType: " + interactionType + ", deepLink: " + deepLinkUrl
                + ", packageName: " + packageName + ", appCenterDeepLink: " + appCenterDeepLink + ", surfingUrl: " + surfingUrl);

        ActionHandler.ActionInfo info = new ActionHandler.ActionInfo();
        info.context = context;
        info.ad = ad;
        info.deepLinkUrl = deepLinkUrl;
        info.surfingUrl = surfingUrl;
        info.packageName = packageName;
        info.appCenterDeepLink = appCenterDeepLink;
        info.miniProgramId = miniProgramId;
        info.miniProgramPage = miniProgramPage;

        // When the URL is empty or has no interationType parameter, nothing is dispatched and the
        // fallback below is also skipped.
        if (interactionType != null) {
            // The split uses a literal pipe. Entries with no handler, such as "9" or an empty
            // entry from "3||1", are skipped.
            String[] types = interactionType.split("\\|");
            for (String type : types) {
                ActionHandler handler = handlers.get(type);
                AdLog.d("type: " + type);
                if (handler != null) {
                    if (handler.handleAction(info, isFromDownload)) {
                        return;
                    }
                }
            }
            AdLog.d("[AdClickHandler] click event safeguard start execute");
            // fall back to the download handler when no listed type consumed the click
            if (!isFromDownload && !interactionType.contains("4") &&
                    ad.hasDownloadAction()) {
                ActionHandler handler = handlers.get("4");
                if (handler != null) {
                    if (handler.handleAction(info, isFromDownload)) {
                        // The fallback's result only affects logging. The method returns either
                        // way.
                        AdLog.d("[AdClickHandler]  external interaction type have been consumed ");
                    }
                }
            }
        }
    }


    @Override
    public void onProgress(int progress) {

    }

    /**
     * The ad's click link is transformed asynchronously, and the rest runs in the callback. Only
     * event 302 triggers an action: a deep link through handler "3" when customizedInvokeUrl is
     * present, otherwise handler "1" opening reportKey. Every event is forwarded to
     * callback.onProgress, and an error is forwarded as -1.
     */
    private void handleGdtClick(final Context context, final AdData3 ad, final ProgressCallback callback) {
        AdTrackingReporter.getInstance().transformClickLink(ad, new AdItemCallback() {

            @Override
            public void onItemChanged(int event, AdData3 adItem) {

                if (event == 302) {
                    if (adItem.material.qqUrls != null && !TextUtils.isEmpty(adItem.material.qqUrls.customizedInvokeUrl)) {
                        Uri uri = Uri.parse(adItem.reportKey);
                        // The trace id comes from the qz_gdt parameter of reportKey and is stored
                        // on the ad before the two GDT_PULL_SCHEMA_APP tracking calls.
                        String traceId = uri.getQueryParameter("qz_gdt");
                        adItem.traceId = traceId;
                        // Track action 245 is reported before the deep-link attempt, and 246 is
                        // reported after it only when handler "3" returns true.
                        ClickTrackUtils.setTrackAction(adItem, 245);
                        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.GDT_PULL_SCHEMA_APP, adItem);
                        ActionHandler handler = handlers.get("3");
                        ActionHandler.ActionInfo info = new ActionHandler.ActionInfo();
                        info.context = context;
                        info.ad = adItem;
                        info.deepLinkUrl = adItem.material.qqUrls.customizedInvokeUrl;
                        boolean success = handler.handleAction(info, false);
                        if (success) {
                            ClickTrackUtils.setTrackAction(adItem, 246);
                            AdTrackingReporter.getInstance().shouldTrack(TrackEvent.GDT_PULL_SCHEMA_APP, adItem);
                        }
                    } else {
                        ActionHandler handler = handlers.get("1");
                        ActionHandler.ActionInfo info = new ActionHandler.ActionInfo();
                        info.context = context;
                        info.surfingUrl = adItem.reportKey;
                        info.ad = adItem;
                        handler.handleAction(info, false);
                        // Marked as reported after handing reportKey to handler "1", whatever that
                        // handler returns.
                        adItem.reported = true;
                    }
                }


                if (callback != null) {
                    callback.onProgress(event);
                }
            }

            @Override
            public void onError(AdException error) {
                if (callback != null) {
                    callback.onProgress(-1);
                }
                AdLog.e("onClickGtdAd onError:" + error.getMessage());
            }

        });
    }

    /**
     * Uses the view's locally visible rectangle. When the view is at least half visible but the
     * one-second wait has not passed, isHalfVisible re-posts this same check. The return value
     * follows the last EXPOSURE group: with states [0, 1], exposure is tracked once and the result
     * is false.
     */
    @Override
    public boolean isAdVisible(final View view, final AdData3 ad) {
        boolean shown = false;
        if (view != null && ad != null) {
            Rect localRect = new Rect();
            // getLocalVisibleRect returns false when no part of the view is visible. In that case
            // nothing is reported and the result is false.
            boolean bLocval = view.getLocalVisibleRect(localRect);

            boolean availableExposureOfOneThird = isOneThirdVisible(ad, view, localRect, bLocval);


            boolean availableExposure = isHalfVisible(ad, view, localRect, bLocval, new Runnable() {
                @Override
                public void run() {
                    isAdVisible(view, ad);
                }
            });

            // style type 72 counts as visible only once the half-visible check passes
            if (ad.style.type == 72) {
                bLocval = availableExposure;
            }

            if (bLocval) {
                // The ad rectangle is set from view-local coordinates here, unlike the screen or
                // global rectangles used by the other checks.
                PositionTrackUtils.setAdRect(ad, localRect);
                ArrayList<TrackGroup> list = ad.adConfig.getGroups(TrackEvent.EXPOSURE);
                for (int i = 0; i < list.size(); i++) {
                    TrackGroup group = list.get(i);
                    // Every group in state 0 triggers one tracking call and one exposure report,
                    // so several pending groups produce several reports in a single check.
                    if (group.state == 0) {
                        shown = true;
                        AdLog.d("bLocval:" + bLocval + ",localRect:" + localRect.left + ":" + localRect.top + ":" + localRect.right + ":" + localRect.bottom + ":mzid" + ad.mzId);
                        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.EXPOSURE, ad);
                        AdEventTracker.getInstance().reportAdExposed(ad);
                    } else {
                        shown = false;
                    }
                }

                // The 50% event follows the half-visible timer, and AVAILABLE_EXPOSURE follows the
                // one-third test. The results of shown are not used.
                shown(ad, availableExposure, TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT);

                shown(ad, availableExposureOfOneThird, TrackEvent.AVAILABLE_EXPOSURE);
            }
        }

        return shown;
    }

    /**
     * Visibility is measured on parent, while view marks the trigger area. Exposure is reported
     * only when view is non-null and already laid out with a positive width, even if parent is
     * visible.
     */
    @Override
    public boolean checkAdClick(final View parent, final View view, final AdData3 ad) {
        boolean shown = false;
        if (parent != null && ad != null) {
            Rect localRect = new Rect();
            Rect globalRect = new Rect();
            boolean bLocval = parent.getLocalVisibleRect(localRect);
            // The global rectangle is only used as the ad rectangle. Visibility and the one-third
            // and half tests use the local rectangle.
            parent.getGlobalVisibleRect(globalRect);

            boolean availableExposureOfOneThird = isOneThirdVisible(ad, parent, localRect, bLocval);


            boolean availableExposure = isHalfVisibleWithView(ad, parent, view, localRect, bLocval, new Runnable() {
                @Override
                public void run() {
                    checkAdClick(parent, view, ad);
                }
            });
            if (ad.style.type == 72) {
                bLocval = availableExposure;
            }
            if (bLocval && view != null && view.getWidth() > 0) {
                // The trigger rectangle is in window coordinates, from the view's top-left corner
                // plus its width and height.
                int[] start = new int[]{0, 0};
                int[] end = new int[]{0, 0};
                view.getLocationInWindow(start);
                end[0] = start[0] + view.getWidth();
                end[1] = start[1] + view.getHeight();

                PositionTrackUtils.setAdRect(ad, globalRect);
                PositionTrackUtils.setTriggerRect(ad, start[0], start[1], end[0], end[1]);
                ArrayList<TrackGroup> list = ad.adConfig.getGroups(TrackEvent.EXPOSURE);
                for (int i = 0; i < list.size(); i++) {
                    TrackGroup group = list.get(i);
                    if (group.state == 0) {
                        shown = true;
                        AdLog.d("bLocval:" + bLocval + ",localRect:" + localRect.left + ":" + localRect.top + ":" + localRect.right + ":" + localRect.bottom + ":mzid" + ad.mzId);
                        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.EXPOSURE, ad);
                        AdEventTracker.getInstance().reportAdExposed(ad);
                    } else {
                        shown = false;
                    }
                }

                shown(ad, availableExposure, TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT);

                shown(ad, availableExposureOfOneThird, TrackEvent.AVAILABLE_EXPOSURE);
            }
        }

        return shown;
    }

    /**
     * The rectangle is built from screen position and size, not clipped to what is visible. It
     * counts as visible whenever parent has a positive width and height. For a 300 by 200 view at
     * (10, 50) the rectangle is (10, 50, 310, 250), and its height of 200 passes both the
     * one-third test (66) and the half test (100).
     */
    @Override
    public boolean checkAdShown(final View parent, final AdData3 ad) {
        boolean shown = false;
        if (parent != null && ad != null) {
            int[] start = new int[2];
            parent.getLocationOnScreen(start);
            Rect globalRect = new Rect();
            globalRect.left = start[0];
            globalRect.top = start[1];
            globalRect.right = start[0] + parent.getWidth();
            globalRect.bottom = start[1] + parent.getHeight();
            boolean bLocval = globalRect.right - globalRect.left > 0 && globalRect.bottom - globalRect.top > 0;

            boolean availableExposureOfOneThird = isOneThirdVisible(ad, parent, globalRect, bLocval);


            boolean availableExposure = isHalfVisible(ad, parent, globalRect, bLocval, new Runnable() {
                @Override
                public void run() {
                    checkAdShown(parent, ad);
                }
            });
            if (ad.style.type == 72) {
                bLocval = availableExposure;
            }
            if (bLocval) {
                PositionTrackUtils.setAdRect(ad, globalRect);
                // Reads the groups map directly rather than through getGroups, unlike isAdVisible
                // and checkAdClick.
                ArrayList<TrackGroup> list = ad.adConfig.groups.get(TrackEvent.EXPOSURE);
                for (int i = 0; i < list.size(); i++) {
                    TrackGroup group = list.get(i);
                    if (group.state == 0) {
                        shown = true;
                        AdLog.d("bLocval:" + bLocval + ",localRect:" + globalRect.left + ":" + globalRect.top + ":" + globalRect.right + ":" + globalRect.bottom + ":mzid" + ad.mzId);
                        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.EXPOSURE, ad);
                        AdEventTracker.getInstance().reportAdExposed(ad);
                    } else {
                        shown = false;
                    }
                }

                shown(ad, availableExposure, TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT);

                shown(ad, availableExposureOfOneThird, TrackEvent.AVAILABLE_EXPOSURE);
            }
        }

        return shown;
    }

    /**
     * Combines the unclipped screen rectangle of checkAdShown with the trigger-view requirement of
     * checkAdClick. Here the trigger rectangle is in screen coordinates.
     */
    @Override
    public boolean checkAdExposure(final View parent, final View view, final AdData3 ad) {
        boolean shown = false;
        if (parent != null && ad != null) {
            int[] start = new int[2];
            parent.getLocationOnScreen(start);
            Rect globalRect = new Rect();
            globalRect.left = start[0];
            globalRect.top = start[1];
            globalRect.right = start[0] + parent.getWidth();
            globalRect.bottom = start[1] + parent.getHeight();
            boolean bLocval = globalRect.right - globalRect.left > 0 && globalRect.bottom - globalRect.top > 0;

            boolean availableExposureOfOneThird = isOneThirdVisible(ad, parent, globalRect, bLocval);


            boolean availableExposure = isHalfVisibleWithView(ad, parent, view, globalRect, bLocval, new Runnable() {
                @Override
                public void run() {
                    checkAdExposure(parent, view, ad);
                }
            });
            if (ad.style.type == 72) {
                bLocval = availableExposure;
            }

            if (bLocval && view != null && view.getWidth() > 0) {
                int[] triggerStart = new int[]{0, 0};
                int[] triggerEnd = new int[]{0, 0};
                view.getLocationOnScreen(triggerStart);
                triggerEnd[0] = triggerStart[0] + view.getWidth();
                triggerEnd[1] = triggerStart[1] + view.getHeight();


                PositionTrackUtils.setAdRect(ad, globalRect);
                PositionTrackUtils.setTriggerRect(ad, triggerStart[0], triggerStart[1], triggerEnd[0], triggerEnd[1]);

                ArrayList<TrackGroup> list = ad.adConfig.groups.get(TrackEvent.EXPOSURE);
                for (int i = 0; i < list.size(); i++) {
                    TrackGroup group = list.get(i);
                    if (group.state == 0) {
                        shown = true;
                        AdLog.d("bLocval:" + bLocval + ",localRect:" + globalRect.left + ":" + globalRect.top + ":" + globalRect.right + ":" + globalRect.bottom + ":mzid" + ad.mzId);
                        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.EXPOSURE, ad);
                        AdEventTracker.getInstance().reportAdExposed(ad);
                    } else {
                        shown = false;
                    }
                }

                shown(ad, availableExposure, TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT);

                shown(ad, availableExposureOfOneThird, TrackEvent.AVAILABLE_EXPOSURE);
            }
        }

        return shown;
    }

    /**
     * Reports every group of the event whose state is 0. Returns false if any group has a non-zero
     * state. Returns true when show is false or the event has no groups.
     */
    private boolean shown(AdData3 ad, boolean show, TrackEvent event) {
        boolean shown = true;
        if (show) {
            ArrayList<TrackGroup> list = ad.adConfig.getGroups(event);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    TrackGroup group = list.get(i);
                    if (group.state == 0) {
                        AdLog.d("onAvailableExposure:" + list);
                        AdTrackingReporter.getInstance().shouldTrack(event, ad);
                        // The same available-exposure report is sent for both the 50% and the
                        // one-third events.
                        AdEventTracker.getInstance().reportAdAvailableExposed(ad);
                    } else {
                        shown = false;
                    }
                }
            }
        }
        return shown;
    }

    /**
     * Uses integer division. For a 100 px tall view the threshold is 33, so 33 visible pixels
     * pass. The ad argument does not affect the result.
     */
    public boolean isOneThirdVisible(AdData3 ad, View view, Rect localRect, boolean bLocval) {
        if (bLocval) {
            int h = view.getHeight();
            if (localRect.height() >= h / 3) {
                return true;
            }
        }

        return false;
    }

    /**
     * ad.loadedAt is the start of the wait. It is set on the first call that finds any visible
     * area, even less than half. Once at least half is visible, special styles pass at once. Other
     * ads pass only when more than 1000 ms have elapsed since loadedAt; until then the task is
     * posted to run again after 1000 ms.
     */
    public boolean isHalfVisible(AdData3 ad, View view, Rect localRect, boolean bLocval, Runnable task) {
        long now = System.currentTimeMillis();
        if (bLocval) {
            int h = view.getHeight();
            if (localRect.height() >= h / 2) {
                if (ad.isSpecialStyle()) {
                    return true;
                }

                // loadedAt is never cleared here. After the first second has passed, any later
                // half-visible check passes immediately, even if the view was hidden in between.
                if (ad.loadedAt != 0 && now - ad.loadedAt > 1000L) {
                    return true;
                }

                if (ad.loadedAt == 0) {
                    ad.loadedAt = now;
                }
                // A re-run that arrives exactly 1000 ms after loadedAt does not pass the strict
                // greater-than test and posts the task again.
                view.postDelayed(task, 1000L);
            } else if (ad.loadedAt == 0) {
                ad.loadedAt = now;
            }
        }

        return false;
    }

    /**
     * Applies the same timing rule as isHalfVisible, with the threshold taken from parent's height
     * and the re-check posted on parent.
     */
    public boolean isHalfVisibleWithView(AdData3 ad, View parent, View view, Rect localRect, boolean bLocval, Runnable task) {
        long now = System.currentTimeMillis();
        if (bLocval) {
            int h = parent.getHeight();
            if (localRect.height() >= h / 2) {
                if (ad.isSpecialStyle()) {
                    return true;
                }

                if (ad.loadedAt != 0 && now - ad.loadedAt > 1000L) {
                    return true;
                }

                if (ad.loadedAt == 0) {
                    ad.loadedAt = now;
                }
                parent.postDelayed(task, 1000L);
            } else if (ad.loadedAt == 0) {
                ad.loadedAt = now;
            }
        }

        return false;
    }

    @Override
    public void onCloseClick(AdData3 ad) {
        // Reports only the tap on the close control. onAdClosed also sends CLOSE tracking.
        AdEventTracker.getInstance().reportClickClose(ad);
    }

    @Override
    public void onAdClosed(AdData3 ad) {
        AdEventTracker.getInstance().reportAdClosed(ad);
        AdTrackingReporter.getInstance().shouldTrack(TrackEvent.CLOSE, ad);
    }

    /**
     * Each TouchInfo getter feeds the macro of the same name, one per line.
     */
    private HashMap<String, String> buildVideoParams(TouchInfo info) {
        // A new map is returned on each call, so callers can add event-specific keys without
        // affecting other events.
        HashMap<String, String> params = new HashMap<>();

        params.put("__VIDEO_TIME__", String.valueOf(info.getVideoTime()));
        params.put("__BEGIN_TIME__", String.valueOf(info.getBeginTime()));
        params.put("__END_TIME__", String.valueOf(info.getEndTime()));
        params.put("__PLAY_FIRST_FRAME__", String.valueOf(info.getPlayFirstFrame()));
        params.put("__PLAY_LAST_FRAME__", String.valueOf(info.getPlayLastFrame()));
        params.put("__SCENE__", String.valueOf(info.getScene()));
        params.put("__TYPE__", String.valueOf(info.getType()));
        params.put("__BEHAVIOR__", String.valueOf(info.getBehavior()));
        params.put("__STATUS__", String.valueOf(info.getStatus()));

        AdLog.d("initBaseParam:" + params);
        return params;
    }

    @Override
    public void onVideoStart(BaseVideoAdView view, AdData3 ad) {
        if (ad.isVideoStyle()) {
            int timePoint = view.getTimePoint();

            int behavior;
            int playMode;
            int playMode1;
            int fullScreen;

            // A stored behavior of 1 gives behavior 1 and anything else gives 2. A non-zero playType
            // sets the stored behavior to 2, so later calls on the same view also report 2.
            if (view.getGdtTrackData().getBehavior() == 1) {
                behavior = 1;
            } else {
                behavior = 2;
            }

            // A playType of 0 gives play modes 0 and 1. Any other value gives 1 and 2 and also
            // rewrites the stored behavior, as noted above.
            if (ad.playType == 0) {
                playMode = 0;
                playMode1 = 1;
            } else {
                AdLog.d("setBehavior..");
                view.getGdtTrackData().setBehavior(2);
                playMode = 1;
                playMode1 = 2;
            }

            if (view.isControllerShowing()) {
                fullScreen = 1;
            } else {
                fullScreen = 0;
            }

            HashMap<String, String> params = buildVideoParams(view.getGdtTrackData());
            params.put("{timePoint}", String.valueOf(timePoint));
            params.put("{type}", String.valueOf(behavior));
            params.put("__PLAY_MODE__", String.valueOf(playMode));
            params.put("__PLAY_MODE_1__", String.valueOf(playMode1));
            params.put("__FULL_SCREEN__", String.valueOf(fullScreen));
            params.put("__PROGRESS__", String.valueOf(view.getCurrentPosition()));
            params.put("__PROGRESS_1__", String.valueOf(view.getCurrentPosition()));

            // The full-screen flag and the playback position are stored on the ad before the
            // tracking call below.
            ad.sortOrder = fullScreen;
            ad.reportStatus = view.getCurrentPosition();

            // Macros are filled before shouldTrack, so the VIDEO_START URLs already carry this
            // call's values when tracking runs.
            replaceMacros(ad, TrackEvent.VIDEO_START, params);

            AdTrackingReporter.getInstance().shouldTrack(TrackEvent.VIDEO_START, ad);
            AdEventTracker.getInstance().reportVideoStart(ad, behavior, timePoint);
            AdLog.d("AdVideoPlayHandler trackVideoPlay");
        }

    }

    @Override
    public void onVideoReplay(BaseVideoAdView view, AdData3 ad) {
        if (ad.isVideoStyle()) {
            int timePoint = view.getTimePoint();
            AdTrackingReporter.getInstance().shouldTrack(TrackEvent.VIDEO_START, ad);
            AdEventTracker.getInstance().reportVideoStart(ad, 3, timePoint);
            AdLog.d("AdVideoPlayHandler trackVideoRePlay");
        }

    }

    @Override
    public void onVideoPause(BaseVideoAdView view, AdData3 ad) {
        // A pause is reported only while the ad is open and playback time remains. A pause at the
        // very end is ignored.
        if (!view.adClosed && ad.isVideoStyle() && view.getRemainTime() != 0) {
            int timePoint = view.getTimePoint();

            HashMap<String, String> params = buildVideoParams(view.getGdtTrackData());
            params.put("{timePoint}", String.valueOf(timePoint));
            replaceMacros(ad, TrackEvent.VIDEO_PAUSE, params);

            // Also fills the video-view link, for preloading ads only.
            replaceQqUrlMacros(ad, params);

            AdTrackingReporter.getInstance().shouldTrack(TrackEvent.VIDEO_PAUSE, ad);
            AdEventTracker.getInstance().reportVideoSuspend(ad, timePoint);
            AdLog.d("AdVideoPlayHandler trackVideoPause");
        }

    }

    @Override
    public void onVideoEnd(BaseVideoAdView view, AdData3 ad, int playBehavior) {
        // The end is reported if time remains or playBehavior is non-zero. Playback that finishes
        // with no time left and playBehavior 0 reports nothing.
        if (view.getRemainTime() > 0 || playBehavior != 0) {
            if (ad.isVideoStyle()) {
                int timePoint = view.getTimePoint();

                HashMap<String, String> params = buildVideoParams(view.getGdtTrackData());
                params.put("{timePoint}", String.valueOf(timePoint));
                params.put("__PROGRESS__", String.valueOf(view.getCurrentPosition()));
                params.put("__PROGRESS_1__", String.valueOf(view.getCurrentPosition()));

                replaceMacros(ad, TrackEvent.VIDEO_END, params);

                replaceQqUrlMacros(ad, params);

                ad.reportStatus = view.getCurrentPosition();
                // Same full-screen flag as onVideoStart, stored together with the position before
                // tracking.
                ad.sortOrder = view.isControllerShowing() ? 1 : 0;

                AdTrackingReporter.getInstance().shouldTrack(TrackEvent.VIDEO_END, ad);
                // The last argument is 1 only when the scene is 4.
                AdEventTracker.getInstance().reportVideoClose(ad, playBehavior, timePoint, view.getGdtTrackData().getScene() == 4 ? 1 : 0);
                AdLog.d("AdVideoPlayHandler trackVideoEnd");
            }
        }

    }

    /**
     * Rewrites every tracking URL of the event's groups in place and always returns true. If a
     * URL's digest matches one stored earlier, the URL is first set back to the stored template.
     * It is then filled with params, and the filled URL's digest is mapped to the template.
     * Repeated starts or pauses therefore fill the template each time instead of an already-filled
     * URL.
     */
    private boolean replaceMacros(AdData3 adItem, TrackEvent event, HashMap<String, String> params) {
        try {
            if (adItem == null || adItem.adConfig == null) {
                return true;
            }

            ArrayList<TrackGroup> list = adItem.adConfig.getGroups(event);
            if (list != null) {
                for (TrackGroup group : list) {
                    if (group.urls != null) {
                        for (com.common.advertise.plugin.data.event.TrackUrl url : group.urls) {
                            String value = url.url;

                            String key = DigestUtils.digest(value);

                            if (replacedUrls.containsKey(key)) {
                                url.url = replacedUrls.get(key);
                                // value now holds the template, so the new mapping points back to
                                // the template rather than to the previously filled URL.
                                value = url.url;
                            }

                            url.url = StringUtils.replaceAll(url.url, params);

                            String replaceKey = DigestUtils.digest(url.url);

                            // The first template recorded for a given filled URL is kept, and
                            // later duplicates do not overwrite it.
                            if (!replacedUrls.containsKey(replaceKey)) {
                                replacedUrls.put(replaceKey, value);
                            }

                            AdLog.d(url.url);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return true;
    }

    private void replaceQqUrlMacros(AdData3 adItem, HashMap<String, String> params) {
        if (adItem != null && adItem.material != null && adItem.material.qqUrls != null && adItem.isPreloading()) {
            // Always fills from originalUrl, so repeated calls replace rather than compound earlier
            // values. Only preloading ads are touched.
            String value = adItem.material.qqUrls.videoViewLink.originalUrl;

            adItem.material.qqUrls.videoViewLink.url = StringUtils.replaceAll(value, params);
        }
    }
}
