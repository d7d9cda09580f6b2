package com.meizu.net.pedometer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.manager.PedoManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the start and the screen tests: starts the activity an intent names (as the
 * activity manager resolves it), and shows what is on screen, as a PNG and as the view tree with
 * its texts.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The app's process starting on a phone with a step counter. Robolectric gives each test a new
     * application but keeps the classes' static state, so the process-wide state that a new
     * process starts without is dropped here: the step store's instance (bound to the earlier
     * application) and the splash screen's shown-once flag.
     */
    public static void newProcess(Application app) throws ReflectiveOperationException {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Field instance = PedoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PedoUtil.setSplashShown(false);
    }

    /**
     * The activity class an intent starts: its component, or the app's activity that answers its
     * action.
     */
    public static Class<? extends Activity> target(Activity from, Intent intent) throws ClassNotFoundException {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        return Class.forName(name).asSubclass(Activity.class);
    }

    /**
     * Starts the next activity that from started (null when it started none, or one that is not
     * the app's), as the activity manager does: created, started, resumed and visible.
     */
    public static ActivityController<? extends Activity> follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (next.getComponent() == null && from.getPackageManager().resolveActivity(next, 0) == null) {
            System.out.println("(" + from.getClass().getSimpleName() + " asks another app: " + next + ")");
            return null;
        }
        return launch(target(from, next), next);
    }

    /**
     * Creates the activity, and starts and shows it unless it finished while being created (the
     * activity manager does not resume those).
     */
    public static ActivityController<? extends Activity> launch(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
        return controller;
    }

    public static void capture(View root, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * One line per shown view: class, id, window bounds and text.
     */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id the resources do not name
            }
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            out.append(" (").append(view.getContentDescription()).append(')');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * The activity's window, and the dialog over it when one shows.
     */
    public static String show(Activity activity, Dialog dialog, String name) throws IOException {
        String path = "target/screenshots/" + name + ".png";
        capture(activity.getWindow().getDecorView(), path);
        String shown = "Screenshot: " + path + "\n" + dump(activity.getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            path = "target/screenshots/" + name + "-dialog.png";
            capture(dialog.getWindow().getDecorView(), path);
            shown += "Dialog screenshot: " + path + "\n" + dump(dialog.getWindow().getDecorView());
        }
        return shown;
    }
}
