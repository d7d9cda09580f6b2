package com.meizu.advertise.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.common.advertise.plugin.data.AdLoaderManager;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdDataLoaderTest {

    @Before
    public void setUp() throws InterruptedException {
        AdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the host app's stats SDK, which the ad SDK reports its events through
        com.meizu.statsapp.v3.d.a(app, com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY", new com.meizu.statsapp.v3.b_2());
        AdManager.init(app, "loader-app");
        // as in the app, whose Application inits the SDK well before an ad is asked for: the
        // plugin install that init starts has finished
        waitFor(() -> AdLoaderManager.getInstance().getAdLoader() != null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void loadReturnsTheAdsTheServerSendsForTheSlotsAskedFor() throws Exception {
        AdData[] ads = AdManager.getAdDataLoader().load(new String[]{"feed-1", "feed-2"});
        assertEquals(2, ads.length);
        assertEquals("Ad of feed-1", ads[0].getTitle());
        assertEquals(Collections.singletonList(AdServer.imageUrl("feed-2")), ads[1].getImage());
        assertEquals(12, ads[1].getStyleType());

        AdServer.noAd("feed-4");
        final List<AdData[]> answers = new ArrayList<>();
        AdManager.getAdDataLoader().load(new String[]{"feed-3", "feed-4"}, 3000, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] result) {
                answers.add(result);
            }

            @Override
            public void onFailure(String reason) {
                fail(reason);
            }

            @Override
            public void onNoAd(long ret) {
                fail("no ad " + ret);
            }
        });
        waitFor(() -> !answers.isEmpty());
        assertEquals(1, answers.get(0).length);
        assertEquals("Ad of feed-3", answers.get(0)[0].getTitle());
        assertEquals(2, AdServer.received().stream().filter(r -> r.startsWith("ad ")).count());
        assertEquals("ad feed-3,feed-4", AdServer.received().stream().filter(r -> r.startsWith("ad ")).reduce((a, b) -> b).get());

        // the server down: no ads, and the sync load says so with null
        AdServer.setDown(true);
        assertNull(AdManager.getAdDataLoader().load(new String[]{"feed-5"}, 2000));
    }
}
