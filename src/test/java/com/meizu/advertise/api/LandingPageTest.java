package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.views.style.AdStyleView;
import com.common.advertise.plugin.views.style.DefaultAdView;
import com.common.advertise.plugin.views.style.Paste;
import com.common.advertise.plugin.web.EventJavascriptInterface;
import com.common.advertise.plugin.web.MzJavascriptInterface;
import com.meizu.adplatform.api.activity.AdFullScreenActivity;
import com.meizu.adplatform.api.activity.VideoWebActivity;
import com.meizu.adplatform.api.activity.WebSurfingActivity;
import com.meizu.adplatform.api.activity.WxShareBridge;
import com.meizu.common.widget.EmptyView;
import com.common.advertise.plugin.views.widget.ExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import flyme.support.v7.app.AlertDialog;
import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    private AdHost host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
        app = RuntimeEnvironment.getApplication();
    }

    /** Shows the slot's ad in an AdView, clicks it and returns the landing page it starts. */
    private Intent click(String slot, int style, Class<? extends View> view) throws Exception {
        AdServer.style(slot, style);
        AdView adView = new AdView(host.activity);
        host.container.addView(adView);
        AdHost.Heard heard = new AdHost.Heard();
        adView.setAdListener(heard).load(slot);
        waitFor(() -> heard.has("loaded"));
        find(adView, view).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void adClickOpensWebSurfingActivityWithItsHandlerBridgesAndDownloadDialog() throws Exception {
        Intent landing = click("landing-1", 4, DefaultAdView.class);
        assertEquals(WebSurfingActivity.class.getName(), landing.getComponent().getClassName());
        WebSurfingActivity page = Robolectric.buildActivity(WebSurfingActivity.class, landing).setup().get();
        WebView webView = page.findViewById(com.meizu.advertise.R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals(AdServer.landingUrl("landing-1"), web.getLastLoadedUrl());

        // the page loads (the web engine's part): its title reaches the bar (the title listener)
        web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        androidx.appcompat.app.ActionBar bar = ReflectionHelpers.getField(page.getSupportActionBar(), "bar");
        assertEquals(webView.getTitle(), String.valueOf(bar.getTitle()));

        // the page's JS objects
        EventJavascriptInterface events = (EventJavascriptInterface) web.getJavascriptInterface("EventJavascriptInterface");
        assertEquals(0, events.isAppInstalled("com.example.absent", 0));
        assertEquals("10.1.4", events.getVersionName());
        events.surfing(AdServer.landingUrl("landing-2"));
        waitFor(() -> AdServer.landingUrl("landing-2").equals(web.getLastLoadedUrl()));
        assertNotNull(((MzJavascriptInterface) web.getJavascriptInterface("MzJavascriptInterface")).getIMEI());

        // a download from the page asks first (on mobile data, with the configured tips), then goes to the system's downloads
        String apk = "https://" + AdServer.MEDIA_HOST + "/files/app.apk";
        web.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1024);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ConfigCache.getConfig()._STRONG_NETWORK_DOWNLOAD_TIPS, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);

        // the page cannot be had: the error screen replaces it
        web.getWebViewClient().onReceivedError(webView, -2, "unreachable", AdServer.landingUrl("landing-2"));
        assertEquals(View.VISIBLE, page.findViewById(com.meizu.advertise.R.id.network_layout).getVisibility());
        assertNotNull(find(page.findViewById(com.meizu.advertise.R.id.network_layout), EmptyView.class));
    }

    @Test
    public void theImeiBridgeAnswersOnlyPagesOnTheLandingPagesHost() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        WebSurfingActivity page = Robolectric.buildActivity(WebSurfingActivity.class,
                click("landing-3", 4, DefaultAdView.class)).setup().get();
        WebView webView = page.findViewById(com.meizu.advertise.R.id.webView);
        ShadowWebView web = shadowOf(webView);
        MzJavascriptInterface bridge = (MzJavascriptInterface) web.getJavascriptInterface("MzJavascriptInterface");
        web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
        assertEquals("861234567890123", bridge.getIMEI());
        // a link on the page leads to another site, whose scripts see the same bridge
        web.getWebViewClient().onPageStarted(webView, "https://tracker.example/page.html", null);
        assertEquals("", bridge.getIMEI());
    }

    @Test
    public void videoAdOpensVideoWebActivityAndAPasteGoesFullScreen() throws Exception {
        Intent landing = click("landing-video", 65, AdStyleView.class);
        assertEquals(VideoWebActivity.class.getName(), landing.getComponent().getClassName());
        VideoWebActivity page = Robolectric.buildActivity(VideoWebActivity.class, landing).setup().get();
        assertEquals(AdServer.landingUrl("landing-video"),
                shadowOf((WebView) page.findViewById(com.meizu.advertise.R.id.webView)).getLastLoadedUrl());
        ExoVideoView video = page.findViewById(com.meizu.advertise.R.id.exo_video_view);
        video.start();
        assertEquals(AdServer.videoUrl("landing-video"),
                find(video, ExoPlayerView.class).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // a paste's full-screen button opens the full-screen paste, which plays on; closing it there closes both
        AdServer.style("landing-paste", 74);
        AdView adView = new AdView(host.activity);
        host.container.addView(adView);
        AdHost.Heard heard = new AdHost.Heard();
        adView.setAdListener(heard).load("landing-paste");
        waitFor(() -> heard.has("loaded"));
        adView.start();
        find(adView, Paste.class).findViewById(com.common.advertise.R.id.full_screen_iv).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(AdFullScreenActivity.class.getName(), full.getComponent().getClassName());
        AdFullScreenActivity fullScreen = Robolectric.buildActivity(AdFullScreenActivity.class, full).setup().get();
        View fullPaste = find(fullScreen.getWindow().getDecorView(), Paste.class);
        assertEquals(AdServer.videoUrl("landing-paste"),
                find(fullPaste, ExoPlayerView.class).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        fullPaste.findViewById(com.common.advertise.R.id.close_layout_ll).performClick();
        waitFor(() -> heard.has("close"));
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void jsAdBridgeLoadsAnAdForThePageAndWxShareFetchesItsThumbnail() throws Exception {
        AdServer.style("js-1", 4);
        List<String> loaded = new ArrayList<>();
        JsAdBridge bridge = new JsAdBridge(host.activity, loaded::add);
        bridge.call("request", "{\"mzId\":\"js-1\"}", "7");
        waitFor(() -> !loaded.isEmpty());
        // the answer is encoded twice (loading a javascript: URL decodes once)
        String answer = Uri.decode(Uri.decode(loaded.get(0)));
        assertTrue(answer, answer.startsWith("javascript:mzAdCallback(\"7\", ") && answer.contains("Ad of js-1"));
        Matcher key = Pattern.compile("\"key\":\"([^\"]+)\"").matcher(answer);
        assertTrue(key.find());
        bridge.call("adClick", "{\"key\":\"" + key.group(1) + "\"}", "8");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AdServer.landingUrl("js-1"), shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        new WxShareBridge(host.activity).openWxShare("Ad of js-1", AdServer.landingUrl("js-1"), AdServer.imageUrl("js-1"));
        waitFor(() -> AdServer.received().contains("image /img/js-1.png"));
    }
}
