/*
 * Interstitial listener that is handed a LoadListener and receives load errors as a code and a
 * message.
 */
package com.meizu.advertise.admediation.spi.interstitial;

import com.meizu.advertise.admediation.spi.LoadListener;

public interface InterstitialListener {

    void setLoadListener(LoadListener loadListener);

    void onError(int errorCode, String errorMessage);
}
