package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.Screens;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.view.CircularScaleBar;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import flyme.support.v7.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the guide's scale bar by a finger drag to the left, then lets it draw the new value. */
    private static void drag(CircularScaleBar bar, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - dx, y, 0));
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    @Test
    public void aNewUserGoesThroughTheSplashTheConsentPromptAndTheProfileGuideToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.newProcess(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Screens.launch(Screens.target(null, launch), launch).get();
        Activity splash = Screens.follow(main).get();
        assertTrue(splash instanceof SplashActivity);
        Activity guide = Screens.follow(Screens.follow(splash).get()).get(); // no consent yet: no ad, on to main, then the guide
        assertTrue(guide instanceof PersonalGuideActivity);
        idle();

        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(PolicyDialogs.shouldShowCtaDialog(app));

        guide.findViewById(R.id.icon_girl).performClick();
        guide.findViewById(R.id.menu_single_next_step).performClick();
        idle();
        drag((CircularScaleBar) guide.findViewById(R.id.horizontal_scale_bar), 100);
        int height = Integer.parseInt(((TextView) guide.findViewById(R.id.tv_value)).getText().toString());
        assertTrue(height > 160); // the default, turned on by the drag
        guide.findViewById(R.id.menu_next_step).performClick();
        idle();
        guide.findViewById(R.id.menu_next_step).performClick(); // the weight as it stands
        idle();
        drag((CircularScaleBar) guide.findViewById(R.id.horizontal_scale_bar), -100);
        int age = Integer.parseInt(((TextView) guide.findViewById(R.id.tv_value)).getText().toString());
        assertTrue(age < 23); // the default, turned back by the drag
        assertEquals(((TextView) guide.findViewById(R.id.menu_next_step)).getText(), guide.getString(R.string.menu_done));
        guide.findViewById(R.id.menu_next_step).performClick();
        idle();

        PedoAccount account = PedoManager.getInstance(app).getAccount();
        assertEquals(0, account.getGender());
        assertEquals(height, account.getHeight(), 0f);
        assertEquals(60f, account.getWeight(), 0f);
        assertEquals(age, account.getAge());
        Activity after = Screens.follow(guide).get();
        assertTrue(after instanceof PedometerMainActivitys);
        assertFalse(after.isFinishing());
        assertTrue(after.findViewById(R.id.step_counter_viewpager).isShown());
    }
}
