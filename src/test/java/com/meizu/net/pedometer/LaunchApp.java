package com.meizu.net.pedometer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Starts the app as the launcher does (the manifest's
 * MAIN/LAUNCHER activity, in the process of the app's PedoApplication), then plays the activity
 * manager's part for each activity the app starts, and shows each screen (PNG under
 * target/screenshots/, view tree with texts). It stops where the app waits for its user. The
 * stand-in servers the app reaches (the ad servers, the backend) run on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.newProcess(app);
        AdServer.start(); // the splash ad's servers
        BackendServer.start(app); // the app's backend and its article service
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launching " + launch.getComponent().flattenToShortString() + " (application " + app.getClass().getName() + ")");
        ActivityController<? extends Activity> screen = Screens.launch(Screens.target(null, launch), launch);
        for (int n = 1; screen != null && n <= 8; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = screen.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("\n== " + n + ": " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                    + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));
            if (!activity.isFinishing()) {
                System.out.println(Screens.show(activity, dialog, n + "-" + activity.getClass().getSimpleName()));
            }
            ActivityController<? extends Activity> next = Screens.follow(activity);
            if (next != null && activity.isFinishing()) {
                screen.destroy();
            }
            screen = next;
        }
    }
}
