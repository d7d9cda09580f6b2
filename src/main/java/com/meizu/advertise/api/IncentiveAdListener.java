/*
 * Extends AdListener with video playback callbacks for rewarded ads. The nested Proxy adapts such
 * a listener to the plugin's RewardAdListener. Most events are logged and forwarded one-to-one
 * behind a null check, so a null listener is accepted. A few plugin events are renamed, filtered
 * by type or dropped, as marked below.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.RewardAdListener;
import com.meizu.advertise.log.AdLog;

public interface IncentiveAdListener extends AdListener {
    /**
     * 视频广告开始播放回调事件
     */
    void onAdStart();

    /**
     * 视频广告停止播放回调事件
     */
    void onAdStop();

    /**
     * 视频广告恢复播放回调事件
     */
    void onAdResume();

    /**
     * 视频广告暂停播放回调事件
     */
    void onAdPause();

    /**
     * 视频广告重新播放回调事件
     */
    void onAdReplay();

    /**
     * 视频广告播放完成回调事件
     */
    void onAdComplete();

    /**
     * 视频广告关闭回调事件
     *
     * @param playedTime 视频广告已播放的时长
     */
    void onClose(int playedTime);

    class Proxy implements RewardAdListener {

        /**
         * May be null; each forwarding method checks it before use.
         */
        private IncentiveAdListener mAdListener;

        /**
         * Returns a new wrapper on each call. Callers in IncentiveAd may pass null, and the
         * per-method guards absorb it.
         */
        public static RewardAdListener newProxyInstance(IncentiveAdListener listener) {
            return new Proxy(listener);
        }

        private Proxy(IncentiveAdListener listener) {
            mAdListener = listener;
        }

        @Override
        public void onAdStart() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onAdStart");
                mAdListener.onAdStart();
            }
        }

        @Override
        public void onAdStop() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onAdStop");
                mAdListener.onAdStop();
            }
        }

        @Override
        public void onAdResume() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onAdResume");
                mAdListener.onAdResume();
            }
        }

        @Override
        public void onAdPause() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onAdPause");
                mAdListener.onAdPause();
            }
        }

        @Override
        public void onAdReplay() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onAdReplay");
                mAdListener.onAdReplay();
            }
        }

        @Override
        public void onAdComplete() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onAdComplete");
                mAdListener.onAdComplete();
            }
        }

        /**
         * Reward verification is neither passed on nor logged.
         */
        @Override
        public void onRewardVerify() {
        }

        @Override
        public void onClick() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onClick");
                mAdListener.onClick();
            }
        }

        /**
         * The no-argument close reaches the listener only if it also implements
         * ClosableAdListener; otherwise it is just logged. onClose(int) below is forwarded to any
         * non-null listener along with the played time.
         */
        @Override
        public void onClose() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onClose");

                if (mAdListener instanceof ClosableAdListener) {
                    ((ClosableAdListener) mAdListener).onClose();
                }
            }
        }

        @Override
        public void onClose(int playedTime) {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onClose");
                mAdListener.onClose(playedTime);
            }
        }

        /**
         * The plugin's onExposed is delivered as AdListener.onExposure.
         */
        @Override
        public void onExposed() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onExposed");
                mAdListener.onExposure();
            }
        }

        /**
         * Logged whether or not a listener is set, and not forwarded; the listener hears only
         * onLoadFinished.
         */
        @Override
        public void onDataLoadFinished() {
            AdLog.d("IncentiveAdListener, onDataLoadFinished");
        }

        @Override
        public void onLoadFinished() {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onLoadFinished");
                mAdListener.onLoadFinished();
            }
        }

        @Override
        public void onNoAd(long duration) {
            // The duration is passed through unchanged to the listener's onNoAd.
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onNoAd");
                mAdListener.onNoAd(duration);
            }
        }

        @Override
        public void onError(String msg) {
            if (mAdListener != null) {
                AdLog.d("IncentiveAdListener, onError");
                mAdListener.onError(msg);
            }
        }

        /**
         * Button clicks and their id are only logged, even when a listener is present; generic
         * clicks arrive through onClick instead.
         */
        @Override
        public void onAdButtonClick(int buttonID) {
            AdLog.d("IncentiveAdListener, onAdButtonClick");
        }
    }
}
