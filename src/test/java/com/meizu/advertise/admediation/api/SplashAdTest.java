package com.meizu.advertise.admediation.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.views.style.SplashView;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.meizu.adplatform.api.activity.WebSurfingActivity;
import com.meizu.advertise.admediation.spi.banner.BannerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** The listener a host app hands to loadSplashAd: it keeps the events it hears, in order. */
    private static class Events implements BannerListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            heard.add("error " + errorMessage);
        }

        @Override
        public void onShow() {
            heard.add("exposure");
        }

        @Override
        public void onClose() {
            heard.add("skip");
        }

        @Override
        public void onClick() {
            heard.add("click");
        }

        @Override
        public void onDestroy() {
            heard.add("time over");
        }
    }

    private FrameLayout container;
    private Activity activity;

    @Before
    public void setUp() throws InterruptedException {
        AdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // what the app's Application does first: its stats SDK (which the ad SDK reports
        // through), then the ad SDK; the plugin install that init starts has finished before the
        // splash screen asks for an ad
        com.meizu.statsapp.v3.d.a(app, com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY", new com.meizu.statsapp.v3.b_2());
        AdMediationManager.init(app, "mediation-app");
        waitFor(() -> AdLoaderManager.getInstance().getAdLoader() != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private Events load(String slot, int timeout) throws InterruptedException {
        IMediationSplashLoader loader = AdMediationManager.splashAdLoader(activity, container);
        loader.setTimeOut(timeout);
        Events events = new Events();
        loader.loadSplashAd(slot, events);
        waitFor(() -> !events.heard.isEmpty());
        return events;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashAdComesFromTheServerShowsAndReportsItsEvents() throws Exception {
        Events events = load("splash-1", 3000);
        assertEquals("loaded", events.heard.get(0));
        assertTrue(AdServer.received().containsAll(List.of("slotConfig splash-1", "ad splash-1")));

        // shown in the container: the image, then the label with its countdown, and the exposure
        SplashView splash = find(container, SplashView.class);
        assertNotNull(splash);
        waitFor(() -> events.heard.contains("exposure"));
        assertTrue(AdServer.received().contains("image /img/splash-1.png"));
        assertNotNull(((NetworkImageView) splash.findViewById(R.id._ad_flipper)).getDrawable());
        LabelView label = splash.findViewById(R.id._ad_label_view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("广告 2", label.getLabelView().getText().toString());
        waitFor(() -> AdServer.received().contains("ssp EXPOSURE splash-1"));
        assertTrue(AdServer.received().contains("track /track/exposure?slot=splash-1"));

        // the countdown's end
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(events.heard.contains("time over"));

        // a skip, on the next splash
        Events skipped = load("splash-2", 3000);
        waitFor(() -> skipped.heard.contains("exposure"));
        // (the label opens its menu, whose one item closes the ad)
        find(container.getChildAt(1), SplashView.class).findViewById(R.id._ad_label_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertTrue(skipped.heard.contains("skip"));

        // a click opens the landing page
        Events clicked = load("splash-3", 3000);
        waitFor(() -> clicked.heard.contains("exposure"));
        SplashView third = find(container.getChildAt(2), SplashView.class);
        third.findViewById(R.id.jump_image).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(clicked.heard.contains("click"));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebSurfingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(AdServer.landingUrl("splash-3"), landing.getStringExtra("url"));
    }

    @Test
    public void noAdALateAnswerAndAnUnreachableServerReachTheListener() throws Exception {
        AdServer.noAd("splash-none");
        assertEquals(List.of("error 无广告"), load("splash-none", 3000).heard);
        assertNull(find(container, SplashView.class));

        // the splash's timeout bounds the ad request
        AdServer.delayAds(5000);
        long start = System.currentTimeMillis();
        assertEquals(List.of("error time out"), load("splash-late", 1000).heard);
        assertTrue(System.currentTimeMillis() - start < 4000);

        AdServer.setDown(true);
        List<String> heard = load("splash-down", 3000).heard;
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("error "));
    }
}
