package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.common.advertise.plugin.views.style.CpcBannerView;
import com.common.advertise.plugin.views.style.DefaultAdView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.meizu.adplatform.api.activity.WebSurfingActivity;
import com.meizu.advertise.admediation.api.AdMediationManager;
import com.meizu.advertise.admediation.api.IMediationBannerLoader;
import com.meizu.advertise.admediation.mzad.adapter.LoadedAdView;
import com.meizu.advertise.admediation.spi.AdRequest2;
import com.meizu.advertise.admediation.spi.feed.FeedAdInfo;
import com.meizu.advertise.admediation.spi.feed.FeedAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerViewAndTheMediationBannerShowTheSlotsBanner() throws Exception {
        AdHost host = new AdHost();
        AdServer.style("banner-1", 11);
        BannerView banner = new BannerView(host.activity);
        host.container.addView(banner);
        AdHost.Heard heard = new AdHost.Heard();
        banner.setId("banner-1").setAdListener(heard);
        banner.load();
        waitFor(() -> heard.has("exposure"));
        CpcBannerView shown = find(banner, CpcBannerView.class);
        assertNotNull(shown);
        waitFor(() -> find(shown, NetworkImageView.class).getDrawable() instanceof BitmapDrawable);
        assertTrue(AdServer.received().contains("image /img/banner-1.png"));
        shown.performClick();
        assertTrue(heard.has("click"));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebSurfingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(AdServer.landingUrl("banner-1"), landing.getStringExtra("url"));

        // the mediation banner: slot config, then the ad in a view the host adds
        AdServer.style("banner-2", 3);
        List<String> events = new ArrayList<>();
        List<AdRequest2> loaded = new ArrayList<>();
        IMediationBannerLoader loader = AdMediationManager.bannerAdLoader(host.activity);
        loader.loadBannerAd(new FeedAdInfo.Builder().setCodeId("banner-2").build(), new FeedAdLoader() {
            @Override public void start() { events.add("exposure"); }
            @Override public void load(AdRequest2 request) { loaded.add(request); }
            @Override public void pause() { events.add("close"); }
            @Override public void onError(int code, String message) { events.add("error " + message); }
            @Override public void destroy() { events.add("click"); }
        });
        waitFor(() -> !loaded.isEmpty());
        assertTrue(AdServer.received().contains("slotConfig banner-2"));
        host.container.addView(((LoadedAdView) loaded.get(0)).adView);
        waitFor(() -> events.contains("exposure"));
        find(host.container.getChildAt(1), DefaultAdView.class).performClick();
        assertTrue(events.contains("click"));
        loader.release();
    }
}
