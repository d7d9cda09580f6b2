package com.common.advertise.plugin.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on a looper: once started it tells the remaining time, in ms, after every interval
 * until it reaches 0, then finishes. It pauses and resumes where it was, and seekTo moves it to a
 * playing position. Before a duration is set, duration and remaining time are -1.
 */
public class PlaybackTimer {

    public interface StateListener {
        void onStart();

        void onFinish();
    }

    public interface ProgressListener {
        void onProgress(long remaining);
    }

    public interface OnProgressListener {
        void onProgress(long remaining);
    }

    private final Handler handler;
    private long duration = -1;
    private long remaining = -1;
    private long interval = 1000;
    private boolean running;
    private StateListener stateListener;
    private ProgressListener progressListener;
    private OnProgressListener onProgressListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining = Math.max(0, remaining - interval);
            notifyProgress();
            if (remaining <= 0) {
                running = false;
                if (stateListener != null) {
                    stateListener.onFinish();
                }
            } else {
                handler.postDelayed(this, Math.min(interval, remaining));
            }
        }
    };

    public PlaybackTimer() {
        this(Looper.getMainLooper());
    }

    public PlaybackTimer(Looper looper) {
        handler = new Handler(looper);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        this.remaining = duration;
    }

    public void setInterval(long interval) {
        this.interval = interval > 0 ? interval : 1000;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The time left, 0 before a duration is set.
     */
    public long getRemainingTime() {
        return Math.max(0, remaining);
    }

    public long getRawRemaining() {
        return remaining;
    }

    /**
     * Starts, or resumes after a pause, from the time left; after it finished, from the start.
     * Before a duration is set it does not start.
     */
    public void start() {
        if (running || duration < 0) {
            return;
        }
        if (remaining <= 0) {
            remaining = duration;
        }
        running = true;
        if (stateListener != null) {
            stateListener.onStart();
        }
        notifyProgress();
        if (remaining <= 0) {
            running = false;
            if (stateListener != null) {
                stateListener.onFinish();
            }
            return;
        }
        handler.postDelayed(tick, Math.min(interval, remaining));
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Stops and goes back to the start.
     */
    public void stop() {
        pause();
        remaining = duration;
    }

    /**
     * Moves to the playing position, in ms from the start.
     */
    public void seekTo(long position) {
        remaining = Math.max(0, duration - position);
    }

    private void notifyProgress() {
        if (progressListener != null) {
            progressListener.onProgress(remaining);
        }
        if (onProgressListener != null) {
            onProgressListener.onProgress(remaining);
        }
    }
}
