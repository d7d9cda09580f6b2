package com.common.advertise.plugin.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.ClickButtonSetting;
import com.common.advertise.plugin.data.SlotSpec;
import com.common.advertise.plugin.data.SplashSetting;
import com.common.advertise.plugin.data.event.ExposureRecords;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.data.style.Alpha;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.style.AdStyleView;
import com.common.advertise.plugin.views.style.BaseAdView;
import com.common.advertise.plugin.views.style.CpcBannerView;
import com.common.advertise.plugin.views.style.DefaultAdView;
import com.common.advertise.plugin.views.style.DrawFeedAdView;
import com.common.advertise.plugin.views.style.IncentiveVideoAdView;
import com.common.advertise.plugin.views.style.InterstitialImageView;
import com.common.advertise.plugin.views.style.InterstitialVideoView;
import com.common.advertise.plugin.views.style.InterstitialView;
import com.common.advertise.plugin.views.style.Paste;
import com.common.advertise.plugin.views.style.PictorialView;
import com.common.advertise.plugin.views.style.SplashView;
import com.common.advertise.plugin.views.style.SuspensionAdView;
import com.common.advertise.plugin.views.style.VideoAdView;
import com.common.advertise.plugin.views.widget.PlaybackErrorView;
import com.meizu.advertise.api.AdHost;
import com.meizu.advertise.api.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;

import standin.AdServer;

/**
 * Each ad format's style view inflates its layout, binds an ad, and a click on it goes through the
 * SDK's click handler to the ad's landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStylesTest {
    private static final String LANDING = "http://media.adhost.example/landing";

    private Activity activity;

    @Before
    public void setUp() {
        // The host app starts its stats client and the ad SDK.
        com.meizu.statsapp.v3.d.a(RuntimeEnvironment.getApplication(), com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY",
                new com.meizu.statsapp.v3.b_2());
        AdManager.init(RuntimeEnvironment.getApplication(), "views-test", false);
        AdManager.getAdDataLoader();
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachFormatBindsAndItsClickOpensTheLandingPage() {
        clickOpensLanding(DefaultAdView.create(activity, 10), 10);
        clickOpensLanding(new DrawFeedAdView(activity), 71, R.id._ad_title);
        clickOpensLanding(new SplashView(activity), 12);
        clickOpensLanding(new CpcBannerView(activity), 11);
        clickOpensLanding(new InterstitialView(activity), 13);
        clickOpensLanding(new InterstitialImageView(activity), 1005, R.id._ad_interstitial_layout);
        clickOpensLanding(new InterstitialVideoView(activity), 1008, R.id._ad_interstitial_layout);
        clickOpensLanding(new IncentiveVideoAdView(activity, 1), 60, R.id._ad_bottom_bar);
        AdStyleView video = new AdStyleView(activity);
        video.setLayoutId(AdViewType.INFO_VIDEO.getLayoutId());
        clickOpensLanding(video, 65);
        clickOpensLanding(new VideoAdView(activity), 65, R.id.functionBtn);
        Paste paste = new Paste(activity);
        paste.setLayoutId(AdViewType.PASTE_VIDEO.getLayoutId());
        clickOpensLanding(paste, 74);
        clickOpensLanding(new PictorialView(activity), 67);
        clickOpensLanding(new SuspensionAdView(activity), 31);
    }

    @Test
    public void rankListItemClickOpensItsLandingPage() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        new AdView2(activity, root).bindAdDataArray(new AdData2[]{new AdData2(ad(68)), new AdData2(ad(68))});
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) root.findViewById(R.id.horizontal_list)).getChildAt(0).performClick();
        assertEquals(LANDING, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void shortVideoMenuIconTakesTheCloseIconColourAndFollowsNightMode() {
        DefaultAdView view = DefaultAdView.create(activity, 34);
        activity.setContentView(view);
        AdData3 ad = ad(34);
        ad.style.closeIconConfig.color.night = 0xFF222222;
        view.bindData(ad);
        ImageView icon = (ImageView) ((ViewGroup) view.findViewById(R.id._ad_short_video_menu)).getChildAt(0);
        assertEquals(new PorterDuffColorFilter(0xFF888888, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        NightModeManager.getInstance().setNightMode(true);
        try {
            assertEquals(new PorterDuffColorFilter(0xFF222222, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        } finally {
            NightModeManager.getInstance().setNightMode(false);
        }
    }

    @Test
    public void videoErrorPanelIsShownOnceAfterARotation() throws InterruptedException {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VideoAdView view = new VideoAdView(activity);
        root.addView(view);
        view.bindData(ad(65));
        // the stand-in server names the video but serves none, so the player fails
        view.startPlayer();
        AdHost.waitFor(() -> AdHost.find(root, PlaybackErrorView.class) != null);
        PlaybackErrorView panel = AdHost.find(root, PlaybackErrorView.class);
        int children = panel.getChildCount();
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.getWindow().getDecorView().dispatchConfigurationChanged(rotated);
        assertEquals(children, panel.getChildCount());
    }

    private void clickOpensLanding(BaseAdView view, int type) {
        clickOpensLanding(view, type, 0);
    }

    /** Binds the ad in the view and clicks the view of the id, or the ad view itself for 0. */
    private void clickOpensLanding(BaseAdView view, int type, int clickId) {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.bindData(ad(type));
        // The ad views ignore a click within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        (clickId == 0 ? view : view.findViewById(clickId)).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertNotNull("style " + type + " opened nothing", landing);
        assertEquals(LANDING, landing.getStringExtra("url"));
    }

    /** An ad of the style type with every style part present and no tracking URLs. */
    private static AdData3 ad(int type) {
        AdData3 ad = new AdData3();
        ad.mzId = "mz-" + type;
        ad.requestId = "req-" + type;
        ad.statBuff = "stat-" + type;
        ad.style = fill(new Style());
        ad.style.type = type;
        ad.style.layoutType = 1;
        ad.style.suspensionAdConfig.adPosition.horizontalAlign = "right";
        ad.style.suspensionAdConfig.adPosition.verticalAlign = "bottom";
        ad.style.suspensionAdConfig.closeIconPosition.horizontalAlign = "right";
        ad.style.suspensionAdConfig.closeIconPosition.verticalAlign = "top";
        ad.style.splashAdConfig.showTime = 3000;
        ad.style.bannerConfig.showTime = 3000;
        ad.style.feedAdConfig.installButtonConfig.stokeCap = "ROUND";
        ad.material = new Material();
        ad.material.title = "Ad title";
        ad.material.subTitle = "Ad subtitle";
        ad.material.desc.add("Ad description");
        ad.material.videoDuration = 15;
        ad.material.clickUrl = "http://media.adhost.example/click?interationType=1&surfingUrl=" + LANDING;
        ad.material.installButtonClickUrl = ad.material.clickUrl;
        ad.material.functionButtonClickUrl = ad.material.clickUrl;
        ad.material.videoUrl = "http://media.adhost.example/video.mp4";
        ad.material.buttonSetting = new ClickButtonSetting();
        ad.material.buttonSetting.buttonType = "VIEW_DETAIL";
        ad.material.buttonSetting.buttonTitle = "Details";
        ad.splashSetting = new SplashSetting();
        ad.slotSpec = new SlotSpec();
        ad.adConfig = new ExposureRecords();
        for (TrackEvent event : TrackEvent.values()) {
            ad.adConfig.putGroups(event, new ArrayList<TrackGroup>());
        }
        return ad;
    }

    /** Gives every style part of the bean a value: sizes 100 x 50, grey colours, full alpha. */
    private static <T> T fill(T bean) {
        try {
            for (Field field : bean.getClass().getFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) || type.isPrimitive() || type == String.class) {
                    continue;
                }
                if (type == Boolean.class) {
                    field.set(bean, Boolean.TRUE);
                } else if (type == Integer.class) {
                    field.set(bean, 0);
                } else if (type == Size.class) {
                    field.set(bean, new Size(100, 50));
                } else if (type == Color.class) {
                    field.set(bean, new Color(0xFF888888));
                } else if (type == Alpha.class) {
                    field.set(bean, new Alpha(1f, 1f));
                } else if (type.getName().startsWith("com.common.advertise.plugin.data.style.")) {
                    field.set(bean, fill(type.getConstructor().newInstance()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
