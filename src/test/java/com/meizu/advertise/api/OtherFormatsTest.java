package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.advertise.R;
import com.common.advertise.plugin.views.AdHalfScreenView;
import com.common.advertise.plugin.views.style.PictorialView;
import com.common.advertise.plugin.views.style.SuspensionAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import flyme.support.v7.app.AppCompatActivity;
import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class OtherFormatsTest {
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
    }

    @Test
    public void pictorialAdShowsItsPicture() throws Exception {
        AdServer.style("pictorial-1", 67);
        AdData ad = AdManager.getAdDataLoader().load(new String[]{"pictorial-1"})[0];
        PictorialAd pictorial = new PictorialAd(host.activity);
        host.container.addView(pictorial);
        AdHost.Heard heard = new AdHost.Heard();
        pictorial.setAdListener(heard).bindData(ad);
        ImageView image = find(pictorial, PictorialView.class).findViewById(R.id._ad_image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(AdServer.received().contains("image /img/pictorial-1.png"));
        waitFor(() -> heard.has("exposure"));
    }

    @Test
    public void suspensionAdFloatsClicksAndCloses() throws Exception {
        AdServer.style("suspension-1", 31);
        SuspensionAd suspension = new SuspensionAd(host.activity);
        host.container.addView(suspension);
        AdHost.Heard heard = new AdHost.Heard();
        suspension.setId("suspension-1").setAdListener(heard);
        suspension.load();
        waitFor(() -> heard.has("exposure"));
        SuspensionAdView view = find(suspension, SuspensionAdView.class);
        view.performClick();
        assertTrue(heard.has("click"));
        assertEquals(AdServer.landingUrl("suspension-1"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        view.findViewById(R.id._ad_close).performClick();
        assertTrue(heard.has("close"));
        assertNull(find(suspension, SuspensionAdView.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void halfScreenAdShowsCountsDownAndDismisses() throws Exception {
        AdServer.style("half-1", 14);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the page it takes half of: the ad goes above the page's content
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new FrameLayout(activity));
        activity.setContentView(parent);
        List<String> events = new ArrayList<>();
        HalfScreenAd half = HalfScreenAd.create(activity).attach(parent).id("half-1")
                .onShowListener(colors -> events.add("show"))
                .onDismissListener(() -> events.add("dismiss"));
        half.load();
        waitFor(() -> events.contains("show"));
        assertTrue(AdServer.received().contains("image /img/half-1.png"));
        waitFor(() -> AdServer.received().contains("track /track/exposure?slot=half-1"));
        ImageView image = find(parent, AdHalfScreenView.class).findViewById(R.id.image);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        waitFor(() -> events.contains("dismiss"));
        assertTrue(half.isDismissed());
    }
}
