/*
 * Feed loading lifecycle: start, load a request, pause and destroy, plus a hook for reporting
 * errors.
 */
package com.meizu.advertise.admediation.spi.feed;

import com.meizu.advertise.admediation.spi.AdRequest2;

public interface FeedAdLoader {

    void start();

    void load(AdRequest2 request);

    void pause();

    void onError(int errorCode, String errorMessage);

    void destroy();

}
