package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.views.style.SplashView;
import com.meizu.adplatform.api.activity.WebSurfingActivity;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.Screens;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.PedoManager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AdServer;

/** A later start: the user has given consent and been through the guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String SLOT = "SPLASH_AD_PLACEMENT_ID";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the app run (its clock too, 50 ms a step) until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static SplashView ad(Activity splash) {
        ViewGroup container = splash.findViewById(R.id.splashAd);
        return container.getChildCount() == 0 ? null : find(container, SplashView.class);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The launcher starts the app: the main screen hands over to the splash screen. */
    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Screens.launch(Screens.target(null, launch), launch).get();
        assertTrue(main.isFinishing());
        return Screens.follow(main).get();
    }

    /** The activity the splash screen went on to: the main screen, told it comes from the splash. */
    private static Activity next(Activity splash) throws Exception {
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertTrue(next.getBooleanExtra("isFromOtherPage", false));
        return Screens.follow(splash).get();
    }

    @Before
    public void laterStart() throws Exception {
        Screens.newProcess(app);
        AdServer.start();
        PedoUtil.setGuideActivityShown(true);
        PolicyDialogs.savePolicyPrefs(app, false, true);
        PolicyDialogs.notifyListener(); // consent given: the app starts its stats and ad SDKs
        waitFor(() -> AdLoaderManager.getInstance().getAdLoader() != null);
    }

    @Test
    public void theSplashShowsTodaysStepsAndTheAdThenItsCountdownLeadsToTheMainScreen() throws Exception {
        Activity splash = launch();
        waitFor(() -> ad(splash) != null);
        assertTrue(AdServer.received().contains("ad " + SLOT));
        assertTrue(splash.findViewById(R.id.splash_title_layout).isShown());
        assertEquals(app.getString(R.string.splash_minor_title, PedoManager.getInstance(app).getTodayStep()),
                ((TextView) splash.findViewById(R.id.tv_splash_step)).getText().toString());
        waitFor(() -> AdServer.received().contains("ssp EXPOSURE " + SLOT)); // the ad is seen, its countdown runs
        assertFalse(splash.isFinishing());
        waitFor(splash::isFinishing); // until the countdown runs out
        Activity main = next(splash);
        assertTrue(main instanceof PedometerMainActivitys);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSkipGoesOnToTheMainScreenAndAClickOpensTheAdsLandingPage() throws Exception {
        Activity splash = launch();
        waitFor(() -> AdServer.received().contains("ssp EXPOSURE " + SLOT));
        // the ad's label opens its menu, whose one item skips the ad
        ad(splash).findViewById(com.common.advertise.R.id._ad_label_view).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        assertTrue(next(splash) instanceof PedometerMainActivitys);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the skipped ad's time runs out: no second main screen
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, PedometerMainActivitys.class), started.getComponent());
        }

        Activity again = Screens.launch(SplashActivity.class, new Intent(app, SplashActivity.class)).get();
        waitFor(() -> ad(again) != null);
        ad(again).findViewById(com.common.advertise.R.id.jump_image).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(again.isFinishing()); // the splash leaves without the main screen
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(WebSurfingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(AdServer.landingUrl(SLOT), landing.getStringExtra("url"));
    }

    @Test
    public void withNoAdOrWithSplashAdsOffTheAppGoesStraightOn() throws Exception {
        AdServer.noAd(SLOT);
        Activity splash = launch();
        waitFor(splash::isFinishing);
        assertNull(ad(splash));
        assertTrue(next(splash) instanceof PedometerMainActivitys);

        PedoSettings.getInstance().setSplashAdOpen(false); // the personal centre's switch
        PedoUtil.setSplashShown(false); // the app's next process
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Screens.launch(Screens.target(null, launch), launch).get();
        assertFalse(main.isFinishing());
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, SplashActivity.class), started.getComponent());
        }
    }
}
