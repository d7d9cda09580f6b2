package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometerprovider.util.PedometerUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ring is read from its pixels
public class CustomShareActivityTest {

    @Test
    public void cardShowsTheDayAndIsSharedAsAnImageTheProviderServesWithWeChatMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PedometerUtil.startShare(main, "me", 102, 0, 3000, 6000, "0.86", "43.2"); // as the main screen's menu does
        Intent share = shadowOf(main).getNextStartedActivity();

        CustomShareActivity activity = Robolectric.buildActivity(CustomShareActivity.class, share).setup().visible().get();
        assertEquals("3000", ((TextView) activity.findViewById(R.id.cur_step)).getText().toString());
        assertEquals("0.86", ((TextView) activity.findViewById(R.id.cur_distance)).getText().toString());
        assertEquals("43.2", ((TextView) activity.findViewById(R.id.cur_calorie)).getText().toString());
        assertEquals(app.getString(R.string.pedo_share_steps_today) + app.getString(R.string.pedo_calendar_steps_suffix),
                ((TextView) activity.findViewById(R.id.target_step)).getText().toString());

        // half the goal: the ring is lit on its right half (clockwise from the top) only
        View ring = activity.findViewById(R.id.circle);
        assertEquals(ring.getWidth(), ((View) ring.getParent()).getWidth()); // whole on the card
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        assertNotEquals(drawn.getPixel(ring.getWidth() - 5, ring.getHeight() / 2), drawn.getPixel(4, ring.getHeight() / 2));

        activity.findViewById(R.id.share_steps_wechat_friends).performClick();
        Intent market = null;
        for (int i = 0; i < 100 && market == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            market = shadowOf(activity).getNextStartedActivity();
        }
        // WeChat is not installed: the store page of WeChat opens instead
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.tencent.mm"), market.getData());
        assertEquals("com.meizu.mstore", market.getPackage());

        File card = new File(app.getExternalFilesDir(null), "Images/tmp/pedometer_sharing.jpg");
        Uri served = FileProvider.getUriForFile(app, "com.meizu.net.pedometer.share.fileProvider", card);
        try (InputStream in = app.getContentResolver().openInputStream(served)) {
            assertArrayEquals(Files.readAllBytes(card.toPath()), in.readAllBytes());
        }
    }
}
