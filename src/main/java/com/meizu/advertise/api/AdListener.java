/*
 * Declares the basic ad event callback and a Proxy that adapts it to the plugin's AdEventListener.
 * Each plugin event is logged and passed on when a listener is set. Events the basic interface
 * lacks (close with or without a type, and button click) reach the caller only if the listener
 * also implements SplashAdListener, ClosableAdListener or ButtonAdListener.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.AdEventListener;
import com.meizu.advertise.log.AdLog;

public interface    AdListener {
    void onLoadFinished();
    void onNoAd(long duration);
    void onError(String so);
    void onExposure();
    void onClick();

    class Proxy implements AdEventListener {
        private AdListener mAdListener;

        /**
         * Wraps even a null listener; the per-method null checks then make the proxy inert.
         */
        public static AdEventListener newProxyInstance(AdListener object) {
            return new Proxy(object);
        }

        private Proxy(AdListener object) {
            mAdListener = object;
        }

        /**
         * Only logged, because the basic interface has no matching method.
         */
        @Override
        public void onDataLoadFinished() {
            if (mAdListener != null) {
                AdLog.d("AdListener, onDataLoadFinished");
            }
        }

        @Override
        public void onLoadFinished() {
            if (mAdListener != null) {
                AdLog.d("AdListener, onLoadFinished");
                mAdListener.onLoadFinished();
            }
        }

        @Override
        public void onNoAd(long duration) {
            if (mAdListener != null) {
                AdLog.d("AdListener, onNoAd");
                mAdListener.onNoAd(duration);
            }
        }

        @Override
        public void onError(String error) {
            if (mAdListener != null) {
                AdLog.d("AdListener, onError");
                mAdListener.onError(error);
            }
        }

        /**
         * SplashAdListener is checked first and is the only type that receives the close type. A
         * ClosableAdListener gets the no-argument onClose, and any other listener gets nothing but
         * the log line.
         */
        @Override
        public void onClose(int closeType) {
            if (mAdListener != null) {
                AdLog.d("AdListener, onClose: " + closeType);
                if (mAdListener instanceof SplashAdListener) {
                    AdLog.d("AdListener, SplashAdListener");
                    ((SplashAdListener) mAdListener).onClose(closeType);
                } else if (mAdListener instanceof ClosableAdListener) {
                    AdLog.d("AdListener, ClosableAdListener");
                    ((ClosableAdListener) mAdListener).onClose();
                }
            }
        }

        /**
         * Forwarded only to a ButtonAdListener, with the action unchanged.
         */
        @Override
        public void onAdButtonClick(int action) {
            if (mAdListener != null) {
                AdLog.d("AdListener, onAdButtonClick");
                if (mAdListener instanceof ButtonAdListener) {
                    ((ButtonAdListener) mAdListener).onAdButtonClick(action);
                }
            }
        }

        @Override
        public void onClick() {
            if (mAdListener != null) {
                AdLog.d("AdListener, onClick");
                mAdListener.onClick();
            }
        }

        @Override
        public void onClose() {
            if (mAdListener != null) {
                AdLog.d("AdListener, onClose");
                if(mAdListener instanceof ClosableAdListener) {
                    ((ClosableAdListener)mAdListener).onClose();
                }
            }
        }

        /**
         * The plugin's onExposed is delivered as onExposure.
         */
        @Override
        public void onExposed() {
            if (mAdListener != null) {
                AdLog.d("AdListener, onExposure");
                mAdListener.onExposure();
            }
        }
    }
}
