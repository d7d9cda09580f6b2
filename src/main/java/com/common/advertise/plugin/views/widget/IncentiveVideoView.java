package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.common.advertise.plugin.views.listener.PlaybackStateListener;

/**
 * The reward video's player: an ExVideoView that tells a PlaybackStateListener of start, pause,
 * resume, stop and completion, and passes video size changes on to one more listener.
 */
public class IncentiveVideoView extends ExVideoView {

    private PlaybackStateListener playbackListener;

    public IncentiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayerListener(PlaybackStateListener listener) {
        playbackListener = listener;
    }

    /** The listener hears of size changes after the view has resized itself. */
    public void setOnVideoSizeChangedListene(final MediaPlayer.OnVideoSizeChangedListener listener) {
        final MediaPlayer.OnVideoSizeChangedListener own = videoSizeListener;
        videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                own.onVideoSizeChanged(mp, width, height);
                listener.onVideoSizeChanged(mp, width, height);
            }
        };
    }

    @Override
    public void start() {
        super.start();
        if (playbackListener != null) {
            playbackListener.onAdStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playbackListener != null) {
            playbackListener.onAdPause();
        }
    }

    public void resumeVideo() {
        super.start();
        if (playbackListener != null) {
            playbackListener.onAdResume();
        }
    }

    public void stopVideo() {
        super.pause();
        if (playbackListener != null) {
            playbackListener.onAdStop();
        }
    }

    public void finishPlayback() {
        if (playbackListener != null) {
            playbackListener.onAdComplete();
        }
    }
}
