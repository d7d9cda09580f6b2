package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.common.advertise.R;
import com.common.advertise.plugin.cache.impl.PrefsCache;
import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.views.style.DefaultAdView;
import com.meizu.advertise.data.config.ConfigRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private AdHost host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
        app = RuntimeEnvironment.getApplication();
    }

    private static void received(String... requests) throws InterruptedException {
        waitFor(() -> AdServer.received().containsAll(List.of(requests)));
    }

    @Test
    public void exposureClickAndCloseOfAnAdReachTheServer() throws Exception {
        AdServer.style("track-1", 4);
        AdView adView = new AdView(host.activity);
        host.container.addView(adView);
        AdHost.Heard heard = new AdHost.Heard();
        adView.setAdListener(heard).load("track-1");
        received("ssp EXPOSURE track-1", "track /track/exposure?slot=track-1");
        find(adView, DefaultAdView.class).performClick();
        received("ssp DCLICK track-1", "track /track/click?slot=track-1");
        // the close button opens its menu, whose one item closes the ad
        adView.findViewById(R.id._ad_close_view).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        assertTrue(heard.has("close"));
        received("ssp CLOSE track-1", "track /track/close?slot=track-1");
    }

    /** The config repository as a process starts it: nothing read, nothing fetched yet. */
    private void startProcess() {
        ConfigRepository repository = ConfigRepository.getInstance();
        ReflectionHelpers.setField(repository, "storage", new PrefsCache(app, "com.meizu.advertise.config"));
        ReflectionHelpers.setField(repository, "cachedConfig", null);
        ReflectionHelpers.setField(repository, "refreshing", false);
        ReflectionHelpers.callInstanceMethod(repository, "initConfigLoader");
        ConfigCache.setConfig(null);
    }

    @Test
    public void remoteConfigIsFetchedKeptAndUsedOnTheNextStart() throws Exception {
        String tips = "On mobile data: download this app from the ad server?";
        startProcess();
        ConfigRepository.getInstance().getConfig();
        received("config");
        waitFor(() -> tips.equals(ConfigRepository.getInstance().getConfig()._STRONG_NETWORK_DOWNLOAD_TIPS));

        // the next start, with the server down: the kept config is the one the SDK and its views read
        AdServer.setDown(true);
        startProcess();
        assertEquals(tips, ConfigRepository.getInstance().getConfig()._STRONG_NETWORK_DOWNLOAD_TIPS);
        assertEquals(tips, ConfigCache.getConfig()._STRONG_NETWORK_DOWNLOAD_TIPS);
    }
}
