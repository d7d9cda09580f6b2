/*
 * Wraps LoadCallback, which reports load success or failure plus display and click events.
 */
package com.meizu.advertise.admediation.spi;

public interface LoadListener {
    interface LoadCallback {
        void onSuccess();
        void onFailure(int errorCode, String errorMessage);
        void onShow();
        void onClick();
    }
}
