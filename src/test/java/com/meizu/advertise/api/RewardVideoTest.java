package com.meizu.advertise.api;

import static com.meizu.advertise.api.AdHost.find;
import static com.meizu.advertise.api.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;

import com.common.advertise.R;
import com.common.advertise.plugin.views.widget.IncentiveVideoView;
import com.meizu.advertise.admediation.api.AdMediationManager;
import com.meizu.advertise.admediation.mzad.component.IncentiveVideoAdActivity;
import com.meizu.advertise.admediation.spi.AdReward;
import com.meizu.advertise.admediation.spi.reward.RewardListener;
import com.meizu.advertise.admediation.spi.reward.RewardParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
    }

    /**
     * The device's part: the window gives the video view its surface, the media framework plays
     * the slot's video (15 s) and renders its first frame.
     */
    private static void play(String slot, View root) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(AdServer.videoUrl(slot)), null), new ShadowMediaPlayer.MediaInfo(15000, 0));
        IncentiveVideoView videoView = find(root, IncentiveVideoView.class);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        ShadowLooper.idleMainLooper();
        MediaPlayer player = ReflectionHelpers.getField(videoView, "mediaPlayer");
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Test
    public void incentiveAdPlaysTheVideoToItsEndThenCloses() throws Exception {
        AdServer.style("reward-1", 60);
        AdData ad = AdManager.getAdDataLoader().load(new String[]{"reward-1"})[0];
        IncentiveAd incentiveAd = new IncentiveAd(host.activity);
        host.container.addView(incentiveAd);
        AdHost.Heard heard = new AdHost.Heard();
        incentiveAd.setAdListener(heard).bindData(ad);
        play("reward-1", incentiveAd);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(heard.events.toString(), heard.has("complete"));
        assertEquals(15000, incentiveAd.getShowTime());
        incentiveAd.findViewById(R.id._ad_label_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertTrue(heard.events.toString(), heard.has("close 1"));
    }

    @Test
    public void mediationRewardVideoPlaysInTheIncentiveActivity() throws Exception {
        AdServer.style("reward-m", 60);
        List<AdReward> rewards = new ArrayList<>();
        AdMediationManager.rewardAdLoader(host.activity).loadRewardVideoAd(
                new RewardParams.Builder().setCodeId("reward-m").build(), new RewardListener() {
                    @Override public void onReward(AdReward reward) { rewards.add(reward); }
                    @Override public void onError(int code, String message) { }
                });
        waitFor(() -> !rewards.isEmpty());
        List<String> events = new ArrayList<>();
        rewards.get(0).show(new AdReward.Callback() {
            @Override public void onAdStart() { events.add("start"); }
            @Override public void onAdStop() { events.add("stop"); }
            @Override public void onAdReplay() { events.add("replay"); }
            @Override public void onAdResume() { events.add("resume"); }
            @Override public void onAdComplete() { events.add("complete"); }
            @Override public void onAdPause() { events.add("pause"); }
            @Override public void onAdClose(int closeType) { events.add("close " + closeType); }
            @Override public void onAdExposure() { events.add("exposure"); }
            @Override public void onAdClick() { events.add("click"); }
        });
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(IncentiveVideoAdActivity.class.getName(), started.getComponent().getClassName());
        Activity incentive = Robolectric.buildActivity(IncentiveVideoAdActivity.class, started).setup().get();
        play("reward-m", incentive.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(events.toString(), events.contains("complete"));
        assertTrue(events.toString(), events.contains("start"));
        incentive.findViewById(R.id._ad_label_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertTrue(events.contains("close 1"));
        assertTrue(incentive.isFinishing());
    }
}
