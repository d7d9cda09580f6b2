package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.common.advertise.R;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.views.style.AdStyleView;
import com.common.advertise.plugin.views.style.Paste;
import com.common.advertise.plugin.views.widget.ExoPlayerView;
import com.common.advertise.plugin.views.widget.PlaybackControlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdServer;

/**
 * Video ads: playback itself does not run here, so each test stops at the video the SDK hands its
 * player and the controls it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
    }

    /** The video handed to the player. */
    private static String playing(View root) {
        return find(root, ExoPlayerView.class).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The controls shown: the countdown and the sound switch. */
    private static void controls(View root) {
        assertTrue(root.findViewById(R.id.time_tx).isShown());
        assertTrue(root.findViewById(R.id.volume_iv).isShown());
    }

    /** The ad as the SDK hands it to its video views: its JSON. */
    private static String json(AdData ad) {
        return JsonUtils.toJson(AdData.Proxy.getDelegate(ad).adData);
    }

    @Test
    public void videoAdViewAndExoVideoViewPlayTheServersVideo() throws Exception {
        AdServer.style("video-1", 65);
        VideoAdView video = new VideoAdView(host.activity);
        host.container.addView(video);
        AdHost.Heard heard = new AdHost.Heard();
        video.setAdListener(heard).load("video-1");
        waitFor(() -> heard.has("loaded"));
        assertTrue(find(video, AdStyleView.class).isShown());
        video.start();
        assertEquals(AdServer.videoUrl("video-1"), playing(video));
        controls(video);
        // release ends the playback instead of resuming it
        video.release();
        assertFalse(find(video, ExoPlayerView.class).getPlayer().getPlayWhenReady());
        // loading again shows the new video once, with one player
        heard.events.clear();
        video.load("video-1");
        waitFor(() -> heard.has("loaded"));
        assertEquals(1, video.getChildCount());

        // an AdView that loads a video ad again shows it once, with one player
        AdView feed = new AdView(host.activity);
        host.container.addView(feed);
        AdHost.Heard feedHeard = new AdHost.Heard();
        feed.setAdListener(feedHeard).load("video-1");
        waitFor(() -> feedHeard.has("loaded"));
        feedHeard.events.clear();
        feed.load("video-1");
        waitFor(() -> feedHeard.has("loaded"));
        assertEquals(1, feed.getChildCount());

        AdServer.style("video-2", 66);
        ExoVideoView exo = new ExoVideoView(host.activity);
        host.container.addView(exo);
        exo.bindData(json(AdManager.getAdDataLoader().load(new String[]{"video-2"})[0]), 0);
        exo.start();
        assertEquals(AdServer.videoUrl("video-2"), playing(exo));
        // a tap on the video brings up its playback controls
        find(exo, ExoPlayerView.class).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(find(exo, PlaybackControlView.class).isShown());
    }

    @Test
    public void pasteViewPlaysThePasteAd() throws Exception {
        AdServer.style("paste-1", 74);
        PasteView paste = new PasteView(host.activity);
        host.container.addView(paste);
        paste.bindData(json(AdManager.getAdDataLoader().load(new String[]{"paste-1"})[0]), 0);
        paste.start();
        assertTrue(find(paste, Paste.class).isShown());
        assertEquals(AdServer.videoUrl("paste-1"), playing(paste));
        controls(paste);
        // binding the ad again shows it once, with one player
        paste.bindData(json(AdManager.getAdDataLoader().load(new String[]{"paste-1"})[0]), 0);
        assertEquals(1, paste.getChildCount());
    }
}
