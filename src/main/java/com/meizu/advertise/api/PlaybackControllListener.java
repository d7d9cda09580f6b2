/*
 * Defines callbacks for full-screen and visibility changes of a playing ad and adapts them to the
 * plugin's ViewStateListener through Proxy; PasteView installs the proxy in
 * setPlaybackControllListener.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.ViewStateListener;
import com.meizu.advertise.log.AdLog;

public interface PlaybackControllListener {

    void onFullScreenChange(boolean state);

    void onVisibilityChange(int action);


    class Proxy implements ViewStateListener {

        /**
         * Null is allowed: each callback then does nothing, and otherwise logs the event name and
         * forwards the argument unchanged.
         */
        private PlaybackControllListener mAdListener;

        public static ViewStateListener newProxyInstance(PlaybackControllListener listener){
            return new Proxy(listener);
        }

        private Proxy(PlaybackControllListener listener){
            mAdListener = listener;
        }

        @Override
        public void onFullScreenChange(boolean state) {
            if(mAdListener != null){
                AdLog.d("PlaybackControllListener, onFullScreenChange");
                mAdListener.onFullScreenChange(state);
            }
        }

        @Override
        public void onVisibilityChange(int action) {
            if(mAdListener != null){

                AdLog.d("PlaybackControllListener, onVisibilityChange");
                mAdListener.onVisibilityChange(action);
            }
        }
    }
}
