/*
 * Declares callbacks for a video ad's playback, adding start, stop, resume, pause and replay to
 * the closable-ad callbacks it extends. It also supplies Proxy, which adapts such a listener to
 * the plugin's FullAdListener. The plugin calls the proxy, which logs each event through AdLog and
 * forwards it to the wrapped listener when one is set. A few plugin events have no public
 * counterpart and are only logged. Some are renamed on the way, such as onExposed becoming
 * onExposure.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.FullAdListener;
import com.meizu.advertise.log.AdLog;

/**
 * 视频广告监听器
 */
public interface VideoAdListener extends ClosableAdListener {
    /**
     * 广告开始播放
     */
    void onAdStart();
    /**
     * 广告结束播放
     */
    void onAdStop();
    /**
     * 广告继续播放
     */
    void onAdResume();
    /**
     * 广告暂停播放
     */
    void onAdPause();
    /**
     * 广告重新播放
     */
    void onAdReplay();

    /**
     * Instances come only from newProxyInstance; the wrapped listener is fixed for the proxy's
     * life and may be null.
     */
    public class Proxy implements FullAdListener {

        private VideoAdListener mAdListener;

        public static FullAdListener newProxyInstance(VideoAdListener listener) {
            return new Proxy(listener);
        }

        private Proxy(VideoAdListener listener) {
            mAdListener = listener;
        }

        /**
         * The log call sits inside the null check, so when no listener is set, nothing is logged
         * either.
         */
        @Override
        public void onAdStart() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onAdStart");
                mAdListener.onAdStart();
            }
        }

        @Override
        public void onAdStop() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onAdStop");
                mAdListener.onAdStop();
            }
        }

        @Override
        public void onAdResume() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onAdResume");
                mAdListener.onAdResume();
            }
        }

        @Override
        public void onAdPause() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onAdPause");
                mAdListener.onAdPause();
            }
        }

        @Override
        public void onAdReplay() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onAdReplay");
                mAdListener.onAdReplay();
            }
        }

        /**
         * Logs whether or not a listener is set, and forwards nothing to it.
         */
        @Override
        public void onAdComplete() {
            AdLog.d("VideoAdListener, onAdComplete");
        }

        @Override
        public void onClick() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onClick");
                mAdListener.onClick();
            }
        }

        @Override
        public void onClose() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onClose");
                mAdListener.onClose();
            }
        }

        /**
         * Both close overloads end in the listener's single onClose(), so the closeType value is
         * dropped.
         */
        @Override
        public void onClose(int closeType) {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onClose");
                mAdListener.onClose();
            }
        }

        @Override
        public void onExposed() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onExposed");
                mAdListener.onExposure();
            }
        }

        /**
         * The bounds argument is neither logged nor forwarded, and the log line is written even
         * with no listener.
         */
        @Override
        public void onAdButtonClick(int bounds) {
            AdLog.d("VideoAdListener, onAdButtonClick");
        }

        /**
         * Logs only when a listener is set, yet calls nothing on it.
         */
        @Override
        public void onDataLoadFinished() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onDataLoadFinished");
            }
        }

        @Override
        public void onLoadFinished() {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onLoadFinished");
                mAdListener.onLoadFinished();
            }
        }

        /**
         * nextReqInterval is handed to the listener unchanged.
         */
        @Override
        public void onNoAd(long nextReqInterval) {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onNoAd");
                mAdListener.onNoAd(nextReqInterval);
            }
        }

        @Override
        public void onError(String desc) {
            if (null != mAdListener) {
                AdLog.d("VideoAdListener, onError");
                mAdListener.onError(desc);
            }
        }
    }
}
