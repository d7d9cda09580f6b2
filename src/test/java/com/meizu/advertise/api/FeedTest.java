package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.advertise.plugin.views.style.DefaultAdView;
import com.common.advertise.plugin.views.style.HorizontalRankView;
import com.common.advertise.plugin.views.style.SlideShowView;
import com.common.advertise.plugin.views.style.VerticalRankView;
import com.common.advertise.plugin.views.widget.ExtInstallButton;
import com.common.advertise.plugin.views.widget.TitleView;
import com.meizu.advertise.admediation.api.AdMediationManager;
import com.meizu.advertise.admediation.mzad.adapter.AdViewData;
import com.meizu.advertise.admediation.spi.splash.SplashListener;
import com.meizu.advertise.admediation.spi.splash.SplashParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
    }

    private String landingUrl() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void adViewLoadsOneAdAndBindsAListOfRankListAndSlideshowAds() throws Exception {
        AdServer.style("feed-1", 4);
        AdView adView = new AdView(host.activity);
        host.container.addView(adView);
        AdHost.Heard heard = new AdHost.Heard();
        adView.setAdListener(heard).load("feed-1");
        waitFor(() -> heard.has("exposure"));
        assertEquals("loaded", heard.events.get(0));
        assertEquals("Ad of feed-1", find(adView, TitleView.class).getText().toString());
        find(adView, DefaultAdView.class).performClick();
        assertTrue(heard.has("click"));
        assertEquals(AdServer.landingUrl("feed-1"), landingUrl());

        // lists: the server answers three ads for a rank list or slideshow slot
        Class<?>[] views = {HorizontalRankView.class, VerticalRankView.class, SlideShowView.class};
        int[] styles = {68, 69, 72};
        for (int i = 0; i < styles.length; i++) {
            AdServer.style("list-" + i, styles[i]);
            AdData[] ads = AdManager.getAdDataLoader().load(new String[]{"list-" + i});
            assertEquals(3, ads.length);
            AdView list = new AdView(host.activity);
            host.container.addView(list);
            list.bindData(ads);
            String first = "track /track/exposure?slot=list-" + i;
            waitFor(() -> AdServer.received().contains(first));
            assertNotNull(find(list, (Class<? extends View>) views[i]));
        }
        RecyclerView rank = find(host.container.getChildAt(1), RecyclerView.class);
        assertEquals(3, rank.getAdapter().getItemCount());
        rank.getChildAt(1).performClick();
        assertEquals(AdServer.landingUrl("list-0-1"), landingUrl());
    }

    @Test
    public void iconTitleAdThatInstallsNothingShowsNoInstallButton() throws Exception {
        AdServer.style("feed-22", 22);
        AdView adView = new AdView(host.activity);
        host.container.addView(adView);
        AdHost.Heard heard = new AdHost.Heard();
        adView.setAdListener(heard).load("feed-22");
        waitFor(() -> heard.has("exposure"));
        assertEquals("Ad of feed-22", find(adView, TitleView.class).getText().toString());
        assertFalse(find(adView, ExtInstallButton.class).isShown());
    }

    @Test
    public void nativeAdViewShowsTheHostsOwnViewsOfAnAd() throws Exception {
        AdServer.style("native-1", 4);
        AdData ad = AdManager.getAdDataLoader().load(new String[]{"native-1"})[0];
        NativeAdView nativeView = new NativeAdView(host.activity);
        TextView title = new TextView(host.activity);
        title.setText(ad.getTitle());
        nativeView.addView(title);
        nativeView.setOtherClickableViews(title);
        AdHost.Heard heard = new AdHost.Heard();
        nativeView.setAdListener(heard);
        nativeView.bindNativeAd(ad);
        host.container.addView(nativeView);
        waitFor(() -> heard.has("exposure"));
        waitFor(() -> AdServer.received().contains("track /track/exposure?slot=native-1"));
        title.performClick();
        assertTrue(heard.has("click"));
        assertEquals(AdServer.landingUrl("native-1"), landingUrl());
    }

    @Test
    public void mediationFeedLoaderBindsItsViewsOnce() throws Exception {
        AdServer.style("feed-m", 68);
        List<List<Object>> bound = new ArrayList<>();
        List<String> events = new ArrayList<>();
        AdMediationManager.feedAdLoader(host.activity).loadFeedAd(new SplashParams.Builder().setCodeId("feed-m").build(),
                new SplashListener() {
                    @Override public void onError(int code, String error) { events.add("error " + error); }
                    @Override public void onBindViews(List<Object> views) { bound.add(views); }
                    @Override public void onShow(View view) { events.add("exposure"); }
                    @Override public void onClick(View view) { events.add("click"); }
                    @Override public void onSkip(View view) { events.add("close"); }
                });
        waitFor(() -> !bound.isEmpty());
        host.container.addView(((AdViewData) bound.get(0).get(0)).adView);
        waitFor(() -> events.contains("exposure"));
        assertEquals(1, bound.size());
        assertEquals(1, bound.get(0).size());
        assertTrue(AdServer.received().contains("slotConfig feed-m"));
    }
}
