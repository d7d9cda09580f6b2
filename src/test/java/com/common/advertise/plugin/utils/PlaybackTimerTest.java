package com.common.advertise.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTimerTest {

    @Test
    public void countsDownByIntervalsPausesAndFinishes() {
        final List<Long> ticks = new ArrayList<>();
        final List<String> states = new ArrayList<>();
        PlaybackTimer timer = new PlaybackTimer();
        assertEquals(-1, timer.getRawRemaining());
        timer.setDuration(3000);
        timer.setInterval(1000);
        timer.setProgressListener(new PlaybackTimer.ProgressListener() {
            @Override
            public void onProgress(long remaining) {
                ticks.add(remaining);
            }
        });
        timer.setStateListener(new PlaybackTimer.StateListener() {
            @Override
            public void onStart() {
                states.add("start");
            }

            @Override
            public void onFinish() {
                states.add("finish");
            }
        });

        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2000, timer.getRemainingTime());

        timer.seekTo(1500);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("[3000, 2000, 1500, 500, 0]", ticks.toString());
        assertEquals("[start, start, finish]", states.toString());
        assertEquals(0, timer.getRemainingTime());
    }
}
