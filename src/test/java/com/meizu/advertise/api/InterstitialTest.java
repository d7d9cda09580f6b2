package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.common.advertise.plugin.views.style.InterstitialImageView;
import com.common.advertise.plugin.views.style.InterstitialVideoView;
import com.common.advertise.plugin.views.style.InterstitialView;
import com.common.advertise.plugin.views.widget.ExVideoView;
import com.meizu.advertise.admediation.api.AdMediationManager;
import com.meizu.advertise.admediation.mzad.adapter.InterstitialAdWrapper;
import com.meizu.advertise.admediation.spi.LoadListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
    }

    private AdData load(String slot, int style) {
        AdServer.style(slot, style);
        return AdManager.getAdDataLoader().load(new String[]{slot})[0];
    }

    private static <T extends View> T shown(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return find(dialog.getWindow().getDecorView(), type);
    }

    @Test
    public void interstitialsLoadShowAndReportTheirEvents() throws Exception {
        AdServer.style("inter-1", 13);
        AdHost.Heard heard = new AdHost.Heard();
        Interstitial interstitial = new Interstitial(host.activity).setId("inter-1").setAdListener(heard);
        interstitial.load();
        waitFor(() -> heard.has("loaded"));
        interstitial.show();
        InterstitialView view = shown(InterstitialView.class);
        waitFor(() -> heard.has("exposure"));
        view.performClick();
        assertTrue(heard.has("click"));
        assertEquals(AdServer.landingUrl("inter-1"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        AdHost.Heard image = new AdHost.Heard();
        InterstitialImage interstitialImage = new InterstitialImage(host.activity).setAdListener(image)
                .bindData(load("inter-2", 1005));
        interstitialImage.show();
        assertNotNull(shown(InterstitialImageView.class));
        waitFor(() -> image.has("exposure"));
        interstitialImage.dismiss();
        assertTrue(image.has("close"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // the video one: what it hands its player
        AdHost.Heard video = new AdHost.Heard();
        InterstitialVideo interstitialVideo = new InterstitialVideo(host.activity).setAdListener(video)
                .bindData(load("inter-3", 1008));
        interstitialVideo.show();
        InterstitialVideoView videoView = shown(InterstitialVideoView.class);
        assertEquals(AdServer.videoUrl("inter-3"), ReflectionHelpers.getField(find(videoView, ExVideoView.class), "videoUri").toString());
    }

    @Test
    public void mediationInteractionLoaderHandsTheHostAnInterstitialToShow() throws Exception {
        AdServer.style("inter-m", 1005);
        List<LoadListener> loaded = new ArrayList<>();
        AdMediationManager.interactionAdLoader(host.activity).loadInteractionAd(
                new InterstitialParams.Builder().setCodeId("inter-m").build(), new InterstitialListener() {
                    @Override public void setLoadListener(LoadListener listener) { loaded.add(listener); }
                    @Override public void onError(int code, String message) { }
                });
        waitFor(() -> !loaded.isEmpty());
        List<String> events = new ArrayList<>();
        InterstitialAdWrapper wrapper = (InterstitialAdWrapper) loaded.get(0);
        wrapper.callback = new LoadListener.LoadCallback() {
            @Override public void onSuccess() { events.add("close"); }
            @Override public void onFailure(int code, String message) { events.add("error " + message); }
            @Override public void onShow() { events.add("exposure"); }
            @Override public void onClick() { events.add("click"); }
        };
        wrapper.interstitialImage.show();
        assertNotNull(shown(InterstitialImageView.class));
        waitFor(() -> events.contains("exposure"));
        assertTrue(AdServer.received().contains("slotConfig inter-m"));
    }
}
