/*
 * Base Android ad container that binds one AdData3, lets subclasses build and render its content,
 * and turns clicks, touches, layout and scroll events into calls on the listener from
 * AdListenerHolder and on the host's AdEventListener. Clicks pass through a
 * ThrottledClickListener, and before most reports recordViewLocation copies the button and view
 * bounds into the bound data. bindData must come first: it stores the data, asks the subclass to
 * render it and updates per-slot display records in SharedPreferences. While attached, the view
 * registers itself for global layout and scroll callbacks, which drive the exposure checks.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.ProgressCallback;
import com.common.advertise.plugin.views.interaction.ThrottledClickListener;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.CompleteListener;

public abstract  class BaseAdView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    private AdData3 adData;
    private View buttonView;
    private CompleteListener adCompleteListener;
    protected AdEventListener adListener;
    /**
     * Holds the coordinates of the latest touch. The same instance goes with every click report
     * and is overwritten by clickAtPosition and deepLinkAtPosition to build a synthetic tap.
     */
    protected TouchTracker touchListener = new TouchTracker();

    /**
     * Set by the two-argument constructor, otherwise 1; protected so subclasses can read it.
     */
    protected int adType = 1;

    public BaseAdView(Context context) {
        super(context);
        initListeners();
    }

    public BaseAdView(Context context, int adType) {
        super(context);
        this.adType = adType;
        initListeners();
    }

    /**
     * Runs from both constructors, so initContentView executes while the subclass is still being
     * constructed, before its own field initializers; implementations must not depend on those
     * fields.
     */
    private void initListeners() {
        setOnClickListener(new ThrottledClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before bindData, or on data without a style, are ignored.
                if(adData == null){
                    return;
                }

                if (adData.style == null) {
                    return;
                }
                recordViewLocation(v);

                // 处理不同类型的点击
                if (adData.style.type == 61)  {
                    // Style 61 turns the click into a synthetic tap at the view's centre, with x,y
                    // in window coordinates and sx,sy on screen. For a view at window (100, 200)
                    // sized 300 by 50, x = 100 + 150 = 250 and y = 200 + 25 = 225.
                    int[] vLocation = new int[]{0, 0};
                    int[] vGlobalLocation = new int[]{0, 0};

                    v.getLocationInWindow(vLocation);
                    int x = vLocation[0] + v.getWidth() / 2;
                    int y = vLocation[1] + v.getHeight() / 2;

                    v.getLocationOnScreen(vGlobalLocation);
                    int sx = vGlobalLocation[0] + v.getWidth() / 2;
                    int sy = vGlobalLocation[1] + v.getHeight() / 2;

                    clickAtPosition(x, y, sx, sy);
                } else {
                    performDefaultClick();
                }
            }
        }));

        setOnTouchListener(touchListener);
        initContentView();
    }

    /**
     * Copies the button's window bounds and the given view's global visible bounds into fields of
     * the bound data so the next report carries them; nothing happens when no data is bound.
     */
    protected void recordViewLocation(View v) {
        if (adData != null) {
            if (buttonView != null) {
                int[] location = new int[]{0, 0};
                int[] end = new int[]{0, 0};
                buttonView.getLocationInWindow(location);
                end[0] = location[0] + buttonView.getWidth();
                end[1] = location[1] + buttonView.getHeight();
                // Button left, top, right and bottom go into priority, cacheStatus, loadCount and
                // viewWidth in that order; a button at (10, 20) sized 100 by 40 gives 10, 20, 110,
                // 60.
                adData.priority = location[0];
                adData.cacheStatus = location[1];
                adData.loadCount = end[0];
                adData.viewWidth = end[1];
            }

            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // The view's global visible rectangle fills viewHeight, position, showTimes and
            // clickTimes with left, top, right and bottom.
            adData.viewHeight = rect.left;
            adData.position = rect.top;
            adData.showTimes = rect.right;
            adData.clickTimes = rect.bottom;
        }
    }

    /* 构建视图内容，在构造函数中调用 */
    protected abstract void initContentView();

    public void setAdListener(AdEventListener adListener) {
        Logger.debug("BaseAdView setAdListener");
        this.adListener = adListener;
    }

    public void setAdOnCompleteListener(CompleteListener listener) {
        Logger.debug("BaseAdView setAdOnCompleteListener");
        this.adCompleteListener = listener;
    }

    public void setButtonView(View buttonView) {
        Logger.debug("BaseAdView setAdListener");
        this.buttonView = buttonView;
    }

    /**
     * Null is rejected before anything is stored. renderAd runs right after the data is stored, so
     * subclasses can also reach it through getData.
     */
    public void bindData(AdData3 adData) {
        if (adData == null) {
            throw new IllegalArgumentException("data == null");
        }
        this.adData = adData;
        renderAd(adData);

        // 增加广告展示的频控
        if(adData.slotSpec != null && getContext() != null){
            Context context=getContext();
            long timeStamp = System.currentTimeMillis();
            // The preference file names live in static fields of AdManager2, so the first view to
            // bind fills them from the package name and every later view reuses them.
            if(TextUtils.isEmpty(AdManager2.channel)){//服务端配置
                AdManager2.channel = AdEventTracker.getInstance().getPackageName()+ ".server.splash";
            }
            if(TextUtils.isEmpty(AdManager2.appKey)){//展示计数
                AdManager2.appKey = AdEventTracker.getInstance().getPackageName()+ ".splash";
            }
            // The server limits are saved under mzId as request frequency and daily exposure
            // maximum joined by an underscore.
            context.getSharedPreferences(AdManager2.channel,Context.MODE_PRIVATE).edit().putString(adData.mzId, adData.slotSpec.getRequest_frequency()+"_"+adData.slotSpec.getDay_exposure_max()).apply();
            Logger.debug("server slotSpec setting:" + adData.slotSpec.getRequest_frequency()+"_"+adData.slotSpec.getDay_exposure_max());
            SharedPreferences shared = context.getSharedPreferences(AdManager2.appKey, Context.MODE_PRIVATE);
            Logger.debug("view expose:"+timeStamp);
            int count=0;
            // The display record is "timestamp_count". When AdUtils.isTimeAfterToday accepts the
            // stored timestamp the count carries on, otherwise it restarts from zero, as it does
            // when no entry exists. A stored "T_2" that passes becomes "now_3"; one that fails
            // becomes "now_1". A value not in this form makes parseLong or parseInt throw out of
            // bindData.
            String display_times=shared.getString(adData.mzId,"");
            if(!TextUtils.isEmpty(display_times)){
                if(AdUtils.isTimeAfterToday(Long.parseLong(display_times.split("_")[0]))){
                    Logger.debug("isToday:true");
                    count=Integer.parseInt(display_times.split("_")[1]);
                }else{
                    Logger.debug("isToday:false");
                }
            }
            count=count+1;
            shared.edit().putString(adData.mzId,timeStamp+"_"+count).apply();
            Logger.debug("client view value:"+timeStamp+"_"+count);
        }else {
            Logger.error("slotSpec == null");
        }
    }

    public AdData3 getData() {
        return adData;
    }

    /**
     * Replaces the data without rendering it or counting a display, unlike bindData.
     */
    public void setData(AdData3 adData) {
        this.adData = adData;
    }

    // 抽象方法，由子类实现具体的广告渲染逻辑
    protected abstract void renderAd(AdData3 adData);

    @Override
    public void onGlobalLayout() {
        // Layout passes reuse the scroll check, so exposure is tested as soon as the view is laid
        // out.
        onScrollChanged();
    }

    @Override
    public void onScrollChanged() {
        // These callbacks read adData.style, so they rely on bindData having run. Style 12 never
        // reports exposure here; with a button view set the check also considers the button,
        // otherwise only this view. onExposed fires on each pass where the check succeeds and a
        // listener is set.
        if (adData.style.type == 12) {
            return;
        }

        if (buttonView != null) {
            if (AdListenerHolder.getListener().checkAdExposure(this, buttonView, adData) && adListener != null) {
                adListener.onExposed();
            }
        } else {
            if (AdListenerHolder.getListener().isAdVisible(this, adData) && adListener != null) {
                adListener.onExposed();
            }
        }
    }

    /**
     * Manual exposure check that applies the visibility test whatever the style or button view.
     */
    public void notifyExposure() {
        if (AdListenerHolder.getListener().isAdVisible(this, adData)) {
            if (adListener != null) {
                Logger.debug("mAdListener.onExposed()");
                adListener.onExposed();
            }
        }
    }

    public void handleAdClick() {
        // Preloading data defers onClick and handleClose to the progress callback, which fires
        // both on every progress call it receives; other data opens through openAdWithListener,
        // then notifies and closes at once.
        if (adData.isPreloading()) {
            AdListenerHolder.getListener().openAdWithCallback(getContext(), adData, touchListener, new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    if (adListener != null) {
                        adListener.onClick();
                    }
                    handleClose();
                }
            });
        } else {
            AdListenerHolder.getListener().openAdWithListener(getContext(), adData, touchListener);
            if (adListener != null) {
                adListener.onClick();
            }
            handleClose();
        }
    }

    /**
     * Reports and tracks the click, then dispatches the ad's click URL through reportAd.
     */
    public void handleClickTrack() {
        // The listener is told before the location is recorded and the report sent, so it sees the
        // click even if reporting throws.
        if (adListener != null) {
            adListener.onClick();
        }
        recordViewLocation(this);
        AdListenerHolder.getListener().reportAd(getContext(), adData, touchListener);
    }

    public void openFullScreen() {
        // Full screen opens only when the gate is open.
        if (TrackGateRegistry.getGate().isEnabled()) {
            AdListenerHolder.getListener().openFullScreen(getContext(), adData);
        }
    }

    /**
     * Opens the ad with the current touch record and tells the listener; unlike handleAdClick it
     * does not close the view.
     */
    public void performDefaultClick() {
        AdListenerHolder.getListener().openAdWithListener(getContext(), adData, touchListener);
        if (adListener != null) {
            adListener.onClick();
        }
    }

    public void handleClose() {
        // The close report is skipped when no data is bound, but the listener is still notified.
        if (adData != null) {
            AdListenerHolder.getListener().onAdClosed(adData);
        }
        if (adListener != null) {
            adListener.onClose();
        }
    }

    /**
     * Same sequence as handleClose, but the given code is forwarded to the listener's onClose.
     */
    public void closeWithCode(int code) {
        AdListenerHolder.getListener().onAdClosed(adData);
        if (adListener != null) {
            adListener.onClose(code);
        }
    }

    public void notifyNoAd() {
        if (adListener != null) {
            adListener.onNoAd(-1L);
        }
    }

    public void notifyAdComplete() {
        if (adCompleteListener != null) {
            adCompleteListener.onAdComplete();
        }
    }
    public void notifyAdButtonClick(int code) {
        if (adListener != null) {
            adListener.onAdButtonClick(code);
        }
    }

    public void reportCloseClick() {
        AdListenerHolder.getListener().onCloseClick(adData);
    }

    /**
     * Reports an install-button press with false as the third argument, using the touch record as
     * the last real touch left it.
     */
    public void onInstallButtonClick() {
        recordViewLocation(this);
        AdListenerHolder.getListener().clickInstallButton(getContext(), adData, false, touchListener);
    }

    public void onFunctionButtonClick() {
        recordViewLocation(this);
        AdListenerHolder.getListener().clickFunctionButton(getContext(), adData, touchListener);
    }

    /**
     * Sets the down and up points of the shared touch record to the same position, so the report
     * reads as a tap without movement, then sends it as an install-button click.
     */
    public void clickAtPosition(int x, int y, int sx, int sy) {
        recordViewLocation(this);
        touchListener.downX = x;
        touchListener.downY = y;
        touchListener.rawDownX = sx;
        touchListener.rawDownY = sy;
        touchListener.upX = x;
        touchListener.upY = y;
        touchListener.rawUpX = sx;
        touchListener.rawUpY = sy;
        AdListenerHolder.getListener().clickInstallButton(getContext(), adData, false, touchListener);
    }

    /**
     * Same synthetic tap as clickAtPosition, reported through clickFunctionButton instead.
     */
    public void deepLinkAtPosition(int x, int y, int sx, int sy) {
        recordViewLocation(this);
        touchListener.downX = x;
        touchListener.downY = y;
        touchListener.rawDownX = sx;
        touchListener.rawDownY = sy;
        touchListener.upX = x;
        touchListener.upY = y;
        touchListener.rawUpX = sx;
        touchListener.rawUpY = sy;
        AdListenerHolder.getListener().clickFunctionButton(getContext(), adData, touchListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both observers call back into this view only while it is attached; onDetachedFromWindow
        // removes them again so the tree no longer refers to the view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
