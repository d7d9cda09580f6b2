/*
 * Feed manager from AdProvider.createFeedAd that loads a FeedAdInfo slot and is handed a
 * FeedAdLoader with it.
 */
package com.meizu.advertise.admediation.spi.feed;

import com.meizu.advertise.admediation.spi.AdCallback;

public interface FeedAdManager  {

    void initialize();

    void loadFeed(FeedAdInfo adInfo, FeedAdLoader feedAdLoader);

    void setCallback(AdCallback callback);

}
