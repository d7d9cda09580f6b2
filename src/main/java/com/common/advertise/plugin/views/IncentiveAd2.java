/*
 * Loads a rewarded video ad, either through an async request keyed on the ad slot id or from data
 * handed in, checks that its style is the incentive video type, and places an IncentiveVideoAdView
 * full-size in the caller's container. The instance registers itself as every listener on that
 * view. Playback, exposure, click, close and completion events therefore pass through here and are
 * forwarded to the RewardAdListener, with the reward callback delivered at most once per instance.
 * Orientation and mute mode are read when the view is built, so set them before load() or before
 * data is bound. Errors reach the listener and are also reported to AdEventTracker.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.views.listener.CompleteListener;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.listener.RewardAdListener;
import com.common.advertise.plugin.views.style.IncentiveVideoAdView;

import java.util.Map;

/**
 * 激励视频广告组件
 *
 */
public class IncentiveAd2 implements AdLoadCallback,
        PlaybackTimer.StateListener, RewardAdListener, CompleteListener {
    /**
     * Receiver of forwarded events; may be null, in which case forwarding is skipped but side
     * effects such as the error report, stopping the timer or re-initializing listeners still run.
     */
    private RewardAdListener listener;
    /**
     * Null until a style check passes in onAdLoaded or showIncentiveAd; until then the getters
     * return defaults such as 0 or the cached mute flag.
     */
    private IncentiveVideoAdView adView;
    private Context context;
    /**
     * 广告容器
     */
    private ViewGroup container;
    /**
     * 广告位id
     */
    private String adId;

    /**
     * 超时时间
     */
    private long timeout = -1;

    /**
     * 附加参数
     */
    private Map<String, String> extras;

    /**
     * 请求任务对象
     */
    private AdLoadTask adRequest;

    /**
     * 用于标识奖励是否已经发放，
     * 回调onRewardVerify和onFinish中均要判断
     */
    private boolean rewardVerified = false;

    /**
     * 请求的屏幕方向，默认竖屏
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 用于标识广告声音是否静音，默认静音
     */
    private boolean muteMode = true;

    /**
     * Builds an idle instance; nothing is requested or shown until load() is called or data is
     * supplied.
     */
    public IncentiveAd2(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * 激励视频构造方法
     *
     * @param context 应用上下文
     * @param container    广告容器
     * @param adId    广告位id
     * @param timeout 超时时间
     * @param listener   广告事件回调对象
     */
    @Deprecated
    public IncentiveAd2(Context context, ViewGroup container, String adId, long timeout, RewardAdListener listener) {
        this(context, container);
        // Sets the slot id first; the int cast on the timeout that follows keeps values such as
        // 5000 unchanged but keeps only the low 32 bits of larger ones, so 4294967296 becomes 0.
        setAdId(adId);
        // 超时时间先截断为int再使用
        setTimeout((long) (int) timeout);
        // The listener is attached before load() so that results of the request have a receiver.
        setAdListener2(listener);
        load();
    }

    /**
     * 广告构造方法，参数为已经加载好的data数据
     *
     * @param context  应用上下文
     * @param container    广告容器
     * @param data     已经加载好的广告数据,不能为空
     * @param listener 广告事件回调对象
     * @see AdData2
     */
    @Deprecated
    public IncentiveAd2(Context context, ViewGroup container, final AdData2 data, RewardAdListener listener) {
        this(context, container);
        // The listener must be set before the data is handled, because a null argument or a style
        // mismatch is reported through it at once.
        setAdListener2(listener);
        if (data == null) {
            onError4(new AdException("data is null"));
        } else {
            onAdLoaded(data.adData);
        }
    }

    /**
     * 设置广告位id
     *
     * @param adId 广告位id
     * @return IncentiveAd
     */
    public IncentiveAd2 setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    /**
     * 设置超时时长
     *
     * @param timeout 超时时长
     * @return IncentiveAd
     */
    public IncentiveAd2 setTimeout(long timeout) {
        // Passed unchanged to requestAdAsync; the field stays at -1 when never set.
        this.timeout = timeout;
        return this;
    }

    /**
     * 设置激励视频广告回调对象
     *
     * @param listener 激励视频回调对象
     * @return IncentiveAd
     */
    public IncentiveAd2 setAdListener2(RewardAdListener listener) {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.setAdListener");
        this.listener = listener;
        // Also re-registers this instance as the playback listener on the view, which has an
        // effect only if a view already exists; views built later get it in onAdLoaded or
        // showIncentiveAd.
        setPlaybackStateListener(this);
        return this;
    }

    /**
     * 设置激励视频广告请求的方向
     *
     * @param requestedOrientation 请求的屏幕方向,支持的屏幕方向 ({@link Configuration#ORIENTATION_PORTRAIT}竖屏，{@link Configuration#ORIENTATION_LANDSCAPE}横屏)
     * @return IncentiveAd
     */
    public IncentiveAd2 setRequestedOrientation(int requestedOrientation) {
        Logger.debug("com.common.advertise.plugin.views.IncentiveAd.setRequestedOrientation:" + requestedOrientation);
        // Stored only; it is read when the view is constructed, so a change after binding does not
        // affect the view already shown.
        orientation = requestedOrientation;
        return this;
    }

    /**
     * 请求激励视频广告
     */
    public void load() {
        // Releases any earlier task so this object holds only the latest request, whose result
        // comes back through this instance's AdLoadCallback methods.
        if (adRequest != null) {
            adRequest.release();
        }
        adRequest = AdLoaderManager.getInstance().getAdLoader().requestAdAsync(adId, timeout, extras, this);
    }

    /**
     * 设置广告数据（用于手动加载广告数据）
     *
     * @param adData 广告数据
     * @return IncentiveAd
     */
    public IncentiveAd2 setAdData(final AdData2 adData) {
        // A null wrapper is reported via onError, which also sends it to AdEventTracker, and
        // nothing is shown.
        if (adData == null) {
            onError("adData == null");
            return this;
        }
        showIncentiveAd(adData.adData);
        return this;
    }

    @Override
    public void onAdLoaded(AdData3 nad) {
        // Reads the style code first; a code that AdViewType.fromCode does not map to
        // INCENTIVE_VIDEO becomes an error message naming the received code, and no view is built.
        final int type = nad.style.type;
        Logger.info("onSuccess");
        if (AdViewType.fromCode(type) != AdViewType.INCENTIVE_VIDEO) {
            onError4(new AdException("style type error, expected:<IncentiveAd>" +
                    " but was:<" + type + ">"));
        } else {
            // 加载数据完成
            onLoadFinished();
            // 构建广告样式视图
            adView = new IncentiveVideoAdView(context, orientation);
            // All listeners and the mute flag are attached before the view joins the container and
            // before bindData, so events raised while rendering already have this instance as
            // receiver.
            adView.setAdListener(this);
            adView.setAdOnCompleteListener(this);
            adView.setMuteMode(muteMode);
            adView.setMediaPlayerListener(this);
            adView.setOnTimeUpListener(this);
            // The view fills the container in both dimensions.
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.bindData(nad);
        }

    }

    /**
     * Same check and view setup as onAdLoaded, used for data supplied through setAdData; only the
     * order of the listener and mute-flag setters differs, and all of them still run before
     * bindData.
     */
    public void showIncentiveAd(AdData3 adData) {
        final AdData3 nad = adData;
        final int type = nad.style.type;
        if (AdViewType.fromCode(type) != AdViewType.INCENTIVE_VIDEO) {
            onError4(new AdException("style type error, expected:<IncentiveAd>" +
                    " but was:<" + type + ">"));
        } else {
            // 加载数据完成
            onLoadFinished();
            // 构建广告样式视图
            adView = new IncentiveVideoAdView(context, orientation);
            adView.setAdListener(this);
            adView.setAdOnCompleteListener(this);
            adView.setOnTimeUpListener(this);
            adView.setMediaPlayerListener(this);
            adView.setMuteMode(muteMode);
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.bindData(nad);
        }
    }

    @Override
    public void onError4(AdException e) {
        // Prefixes the exception message, so "data is null" becomes "load Incentive error: data is
        // null", then goes through onError so both the listener and the tracker see it.
        String error = "load Incentive error: " + e.getMessage();
        onError(error);
    }

    /**
     * Returns 0 while no view exists; otherwise the view's own value.
     */
    public long getShowTime() {
        long showTime = 0;
        if (adView != null) {
            showTime = adView.getShowTime();
        }
        return showTime;
    }

    /**
     * Returns 0 while no view exists; otherwise the view's own value.
     */
    public long getRemainTime() {
        long remainTime = 0;
        if (adView != null) {
            remainTime = adView.getRemainTime();
        }
        return remainTime;
    }

    /****** 视频播放状态控制开始 ******/

    /**
     * 获取当前视频播放进度位置
     *
     * @return 当前播放位置
     */
    public int getCurrentPosition() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.getCurrentPosition");
        return adView != null ? adView.getCurrentPosition() : 0;
    }

    /**
     * 设置广告声音,默认静音
     *
     * @param muteOn true 静音
     */
    public void setMuteMode(boolean muteOn) {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.setMuteMode:" + muteOn);
        // Caching the flag lets a value set before loading reach the view when it is built; an
        // existing view is updated at once.
        muteMode = muteOn;
        if (adView != null) {
            adView.setMuteMode(muteOn);
        }
    }

    /**
     * 获取视频声音状态
     *
     * @return true 静音，false 不静音
     */
    public boolean getMuteMode() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.getMuteMode");
        // Before a view exists this reports the cached flag, so a value set with setMuteMode is
        // visible even before loading.
        return adView != null ? adView.getMuteMode() : muteMode;
    }

    /**
     * 设置激励视频广告状态监听器对象
     *
     * @param playbackStateListener 激励视频广告状态监听器对象
     */
    public void setPlaybackStateListener(
            PlaybackStateListener playbackStateListener) {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.setMediaPlayerListener");
        // Has no effect until a view exists; the view built by onAdLoaded or showIncentiveAd is
        // given this instance as playback listener in every case.
        if (adView != null) {
            adView.setMediaPlayerListener(playbackStateListener);
        }
    }

    /**
     * 暂停视频
     */
    public void pause() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.pause");
        // Does nothing before a view exists.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onStart() {
    }

    public void release() {
    }

    /**
     * 继续播放视频
     */
    public void resume() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.resume");
        // Does nothing before a view exists.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * 取消当前激励视频广告请求
     */
    public void cancel() {
        // Releases the task but keeps the reference, so a later load() releases it again before
        // requesting.
        if (adRequest != null) {
            adRequest.release();
        }
    }
    // -------------- 回调 --------------

    @Override
    public void onFinish() {
        // onFinish and onRewardVerify share rewardVerified, so whichever runs first delivers
        // listener.onRewardVerify() and later calls of either are ignored; with no listener the
        // flag stays false, so a later call can still deliver the reward once a listener is set.
        if (listener != null) {
            if (!rewardVerified) {
                // 允许多次回调，但是只验证发放一次奖励
                rewardVerified = true;
                listener.onRewardVerify();
            }
        }
    }

    @Override
    public void onRewardVerify() {
        // Shares the once-only guard with onFinish.
        if (listener != null) {
            if (!rewardVerified) {
                // 允许多次回调，但是只验证发放一次奖励
                rewardVerified = true;
                listener.onRewardVerify();
            }
        }
    }

    @Override
    public void onExposed() {
        if (listener != null) {
            listener.onExposed();
        }
    }

    @Override
    public void onClick() {
        // The view's timer is stopped before the listener hears of the click.
        if (adView != null) {
            adView.stopTimer();
        }
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onAdButtonClick(int actionType) {
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onDataLoadFinished() {
        if (listener != null) {
            listener.onDataLoadFinished();
        }
    }

    @Override
    public void onLoadFinished() {
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onNoAd(long expiredTime) {
        if (listener != null) {
            listener.onNoAd(expiredTime);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
        // Reported even without a listener, using the current adId, which is null if setAdId was
        // never called.
        AdEventTracker.getInstance().reportError(adId,
                                                 0, msg);
    }

    @Override
    public void onClose(int actionType) {
        if (listener != null) {
            listener.onClose(actionType);
        }
    }

    @Override
    public void onAdStart() {
        if (listener != null) {
            listener.onAdStart();
        }
    }

    @Override
    public void onAdStop() {
        if (listener != null) {
            listener.onAdStop();
        }
    }

    @Override
    public void onAdResume() {
        if (listener != null) {
            listener.onAdResume();
        }
    }

    @Override
    public void onAdPause() {
        if (listener != null) {
            listener.onAdPause();
        }
    }

    @Override
    public void onAdReplay() {
        if (listener != null) {
            listener.onAdReplay();
        }
        // After the replay is forwarded, the view re-initializes its listeners.
        if (adView != null) {
            adView.initListeners();
        }
    }

    @Override
    public void onAdComplete() {
        if (listener != null) {
            listener.onAdComplete();
        }
    }
}
