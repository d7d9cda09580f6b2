package com.meizu.net.pedometer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.meizu.net.pedometer.ui.PersonalGuideActivity;
import com.meizu.net.pedometer.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AdServer;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Starts the app as the launcher does (the manifest's
 * MAIN/LAUNCHER activity, in the process of the app's PedoApplication), then plays the activity
 * manager's part for each activity the app starts, and shows each screen (PNG under
 * target/screenshots/, view tree with texts). Its user is new and takes the app's defaults: agrees
 * to the consent prompt, goes through the profile guide with Next and waits on the splash screen.
 * Once the main screen shows, the user leaves, and a later start (a new process) follows: the
 * splash screen with its ad, then the main screen. The stand-in servers the app reaches (the ad
 * servers, the backend) run on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServer.start(); // the splash ad's servers
        BackendServer.start(app); // the app's backend and its article service
        int n = 0;
        for (String start : new String[]{"first start", "later start"}) {
            Screens.newProcess(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("\n#### " + start + ": launching " + launch.getComponent().flattenToShortString() + " (application " + app.getClass().getName() + ")");
            ActivityController<? extends Activity> screen = Screens.launch(Screens.target(null, launch), launch);
            Activity shown = null;
            for (int steps = 0; screen != null && steps < 16; steps++) {
                shadowOf(Looper.getMainLooper()).idle();
                Activity activity = screen.get();
                Dialog dialog = ShadowDialog.getLatestDialog();
                boolean withDialog = dialog != null && dialog.isShowing();
                if (activity != shown || withDialog) {
                    n++;
                    System.out.println("\n== " + n + ": " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                            + (withDialog ? " with a dialog" : ""));
                    if (!activity.isFinishing()) {
                        System.out.println(Screens.show(activity, dialog, n + "-" + activity.getClass().getSimpleName()));
                    }
                    shown = activity;
                }
                ActivityController<? extends Activity> next = Screens.follow(activity);
                if (next == null && !activity.isFinishing() && !userActs(activity, withDialog ? dialog : null)) {
                    break; // the app waits for its user, who has seen what the start shows
                }
                if (next != null) {
                    if (activity.isFinishing()) {
                        screen.destroy();
                    }
                    screen = next;
                }
            }
        }
    }

    /** What the user does on a screen that waits: true when the user did something. */
    private static boolean userActs(Activity activity, Dialog dialog) throws Exception {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            Button agree = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            System.out.println("(the user taps \"" + agree.getText() + "\")");
            agree.performClick();
            return true;
        }
        if (activity instanceof PersonalGuideActivity) {
            for (int id : new int[]{R.id.menu_single_next_step, R.id.menu_next_step}) {
                View next = activity.findViewById(id);
                if (next != null && next.isShown()) {
                    System.out.println("(the user taps \"" + ((Button) next).getText() + "\")");
                    next.performClick();
                    return true;
                }
            }
        }
        if (activity instanceof SplashActivity) {
            System.out.println("(the user waits)");
            ViewGroup ad = activity.findViewById(R.id.splashAd);
            BooleanSupplier adShows = () -> {
                ImageView image = ad.findViewById(com.common.advertise.R.id._ad_flipper);
                return image != null && image.getDrawable() != null;
            };
            BooleanSupplier goesOn = () -> shadowOf(activity).peekNextStartedActivity() != null;
            if (letRun(() -> adShows.getAsBoolean() || goesOn.getAsBoolean()) && !goesOn.getAsBoolean()) {
                System.out.println(Screens.show(activity, null, "splash-ad"));
                System.out.println("(the user waits for the ad's countdown)");
            }
            return letRun(goesOn);
        }
        return false;
    }

    /** Lets the app and its clock run, 50 ms a step, for at most 10 s, until done holds. */
    private static boolean letRun(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
