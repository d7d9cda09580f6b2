/*
 * Receives the outcome of a common request: raw bytes, a decoded object and a cache flag on
 * success, or a Throwable on failure. The Proxy adapts it to the plugin's DataRequestCallback.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.data.request.DataRequestCallback;
import com.meizu.advertise.log.AdLog;

public interface ICommonRequestCallback {

    void onSuccess(byte[] dzfile, Object object, boolean isFromCache);

    void onError(Throwable error);

    class Proxy implements DataRequestCallback {


        private final ICommonRequestCallback host;

        public Proxy(ICommonRequestCallback host) {
            this.host = host;
        }

        @Override
        public void onSuccess(byte[] dzfile, Object object, boolean isFromCache) {
            // The host runs before the debug log, so an exception thrown by the host skips the log
            // line.
            host.onSuccess(dzfile, object, isFromCache);
            AdLog.d("ICommonRequestCallback, onSuccess");
        }

        @Override
        public void onError(Throwable error) {
            host.onError(error);
            AdLog.d("ICommonRequestCallback, onError");
        }
    }
}
