package com.meizu.advertise.api;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.advertise.plugin.data.AdLoaderManager;
import com.meizu.advertise.admediation.api.AdMediationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AdServer;

/**
 * The host app's part in the ad format tests: its stats SDK, then the ad SDK (through the
 * mediation init, which inits the ad SDK) against the stand-in ad server, and a plain activity
 * with a container for the ads.
 */
public final class AdHost {
    final Activity activity;
    final FrameLayout container;

    AdHost() throws InterruptedException {
        AdServer.start();
        // a device has been up a while (the ad views take no second click within a second)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Application app = RuntimeEnvironment.getApplication();
        com.meizu.statsapp.v3.d.a(app, com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY", new com.meizu.statsapp.v3.b_2());
        AdMediationManager.init(app, "formats-app");
        waitFor(() -> AdLoaderManager.getInstance().getAdLoader() != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends View> T find(View root, Class<T> type) {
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

    /** A host's listener of the SDK's ad formats: the events it hears, in order. */
    static class Heard implements IncentiveAdListener, VideoAdListener, ButtonAdListener {
        final List<String> events = new ArrayList<>();

        boolean has(String event) {
            return events.contains(event);
        }

        @Override public void onLoadFinished() { events.add("loaded"); }
        @Override public void onNoAd(long ret) { events.add("no ad"); }
        @Override public void onError(String reason) { events.add("error " + reason); }
        @Override public void onExposure() { events.add("exposure"); }
        @Override public void onClick() { events.add("click"); }
        @Override public void onClose() { events.add("close"); }
        @Override public void onClose(int time) { events.add("close " + time); }
        @Override public void onAdButtonClick(int action) { events.add("button " + action); }
        @Override public void onAdStart() { events.add("start"); }
        @Override public void onAdStop() { events.add("stop"); }
        @Override public void onAdResume() { events.add("resume"); }
        @Override public void onAdPause() { events.add("pause"); }
        @Override public void onAdReplay() { events.add("replay"); }
        @Override public void onAdComplete() { events.add("complete"); }
    }
}
