/*
 * An overlay for a SimpleExoPlayer with a play/pause/replay button, a fullscreen toggle, a seek
 * bar and position and duration labels, which hides itself after a timeout. setPlayer moves one
 * inner PlayerListener from the old player to the new one. Player events re-run updatePlayButton
 * and updateProgress, which act only while the view is visible and attached, and updateTimeline,
 * which needs only attachment. show makes the view visible, refreshes it and re-arms the hide
 * timer; hide sets it to GONE and cancels both posted runnables, and both report the new
 * visibility to the PlaybackControlListener. The hide deadline is kept as an uptime, so a detach
 * and re-attach resumes the pending hide or fires it at once.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.StringUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;

public class PlaybackControlView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private android.widget.ImageView playButton;
    private View fullscreenButton;
    private SeekBar progressBar;
    private TextView positionView;
    private TextView durationView;
    /**
     * Holds the uptime at which auto-hide is due; this constant marks "no hide pending" and is
     * checked in onAttachedToWindow.
     */
    private long hideAtMs = -9223372036854775807L;
    /**
     * One Timeline.Window reused by every updateTimeline call to read the current window's
     * isSeekable.
     */
    private Timeline.Window period;
    /**
     * Auto-hide delay in milliseconds; zero or a negative value turns auto-hide off in
     * scheduleHide.
     */
    private int showTimeoutMs = 5000;
    private SimpleExoPlayer player;
    private ControlDispatcher controlDispatcher;
    private PlaybackControlListener listener;
    /**
     * Set only by attach and detach; the update methods and the posting of hideRunnable check it.
     */
    private boolean attached;
    /**
     * Toggled by the fullscreen button or setFullScreen; PlaybackErrorView reads it through
     * isFullScreen.
     */
    private boolean fullScreen;
    private PlayerListener playerListener;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Runs updateProgress, which re-posts this runnable while playback is active, so it forms a
     * once-a-second refresh loop.
     */
    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public PlaybackControlView(Context context) {
        super(context);
        initViews();

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout._ad_playback_control_view, this);
        playButton = findViewById(R.id.play);
        fullscreenButton = findViewById(R.id.fullscreen);
        positionView = findViewById(R.id.position);
        durationView = findViewById(R.id.duration);
        progressBar = findViewById(R.id.progress);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        playerListener = new PlayerListener();
        progressBar.setOnSeekBarChangeListener(this);
        period = new Timeline.Window();
    }


    /**
     * Passing the same player is a no-op, so the listener is never added twice; null only detaches
     * the current player.
     */
    public void setPlayer(SimpleExoPlayer player) {
        final SimpleExoPlayer oldPlayer = this.player;
        if (oldPlayer == player) {
            return;
        }
        if (oldPlayer != null) {
            oldPlayer.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
    }

    public void setPlaybackControllListener(PlaybackControlListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The refresh and the listener callback run only on a change from hidden to visible.
        // setVisibility has to come first, because updateAll returns early while the view is not
        // visible.
        if (!isVisible()) {
            setVisibility(VISIBLE);

            if (listener != null) {
                listener.onVisibilityChanged(getVisibility());
            }
            updateAll();
            if (playButton != null) {
                playButton.requestFocus();
            }
        }
        // Call scheduleHide even if we're already visible, to reset the timeout.
        scheduleHide();
    }

    private void updateAll() {
        updatePlayButton();
        updateProgress();
    }

    private void updatePlayButton() {
        if (!isVisible() || !attached) {
            return;
        }
        // Only the pause icon depends on this; a null player counts as not playing.
        boolean shouldBePlaying = player != null && player.getPlayWhenReady();
        if (playButton != null && player != null) {
            // The button is hidden in STATE_BUFFERING and STATE_IDLE.
            if (player.getPlaybackState() != Player.STATE_BUFFERING && player.getPlaybackState() != Player.STATE_IDLE) {
                playButton.setVisibility(VISIBLE);
            } else {
                playButton.setVisibility(GONE);
            }
            Drawable drawable;
            // STATE_ENDED selects the replay icon, matching onClick, which restarts from 0 in that
            // case.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                drawable = getResources().getDrawable(R.drawable._play_replay);
            } else {
                drawable = getResources().getDrawable(shouldBePlaying ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            NightModeManager.applyNightModeToDrawable(drawable, false);
            playButton.setImageDrawable(drawable);
            playButton.requestFocus();
        }


    }


    /**
     * Builds a three-layer drawable: fixed colours for the track and the buffered part, and the
     * ad's colour (day or night) for the played part. A null colour keeps the current drawable.
     */
    public void setProgressBarColors(Color color) {
        if (progressBar != null && color != null) {
            ClipDrawable plainColor = new ClipDrawable(new ColorDrawable(
                    android.graphics.Color.parseColor("#99FFFFFF")),
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);

            ClipDrawable progres = new ClipDrawable(new ColorDrawable(
                    android.graphics.Color.parseColor("#80ffffff")),
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);

            ClipDrawable customerColor = new ClipDrawable(new ColorDrawable(NightModeManager.getInstance().getColor(color)),
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);

            Drawable[] drawables = new Drawable[]{plainColor, progres, customerColor};

            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // These ids let the SeekBar find which ClipDrawable layer to clip for the background,
            // secondary progress and progress.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.secondaryProgress);
            layerDrawable.setId(2, android.R.id.progress);
            progressBar.setProgressDrawable(layerDrawable);
        }
    }


    private void updateProgress() {
        if (!isVisible() || !attached) {
            return;
        }
        if (progressBar != null && player != null) {
            // The seek bar works in whole seconds. Example: a 95,500 ms duration gives a max of
            // 95, and a 42,300 ms position gives progress 42.
            progressBar.setMax((int) (player.getDuration() / 1000));
            progressBar.setProgress((int) player.getCurrentPosition() / 1000);
            progressBar.setSecondaryProgress((int) player.getBufferedPosition() / 1000);
            positionView.setText(StringUtils.formatDuration(player.getCurrentPosition()));
            durationView.setText(StringUtils.formatDuration(player.getDuration()));
        }
        // Cancelled before any re-post, so at most one progress update is pending at a time.
        removeCallbacks(updateProgressRunnable);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Repeats every 1000 ms until the state is STATE_IDLE or STATE_ENDED, or the view is hidden
        // or detached. A null player counts as STATE_IDLE.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            player.getPlayWhenReady();
            // Schedule an update if necessary.
            postDelayed(updateProgressRunnable, 1000);
        }

    }

    /**
     * Records the deadline even while detached, so onAttachedToWindow can post the rest of the
     * delay. Example: shown at uptime 10,000 with a 5,000 ms timeout gives hideAtMs 15,000;
     * re-attached at 13,000 it posts a 2,000 ms hide, and re-attached at 16,000 it hides at once.
     */
    private void scheduleHide() {
        removeCallbacks(hideRunnable);
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (attached) {
                postDelayed(hideRunnable, showTimeoutMs);
            }
        } else {
            hideAtMs = -9223372036854775807L;
        }
    }


    /**
     * Does nothing when the view is already hidden, so the listener hears about each change only
     * once.
     */
    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onVisibilityChanged(getVisibility());
            }
            removeCallbacks(updateProgressRunnable);
            removeCallbacks(hideRunnable);
            // Clearing the deadline keeps a later attach from scheduling another hide.
            hideAtMs = -9223372036854775807L;
        }
    }


    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        // Null falls back to a new com.google.android.exoplayer2.DefaultControlDispatcher, so the field is never null
        // after this call.
        this.controlDispatcher = controlDispatcher == null ? new com.google.android.exoplayer2.DefaultControlDispatcher() : controlDispatcher;
    }


    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }


    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }


    /**
     * When playback toggles, the listener hears onPlay or onPause before the player changes; on
     * replay, onReplay comes after the seek and restart.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play) {
            if (player != null) {
                // In STATE_ENDED a tap seeks to 0 and starts playback instead of toggling.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0L);
                    player.setPlayWhenReady(true);
                    if (listener != null) {
                        listener.onReplay();
                    }
                } else {
                    // This is the new state, the opposite of the current one; onPlay is reported
                    // when it is true.
                    boolean playWhenReady = !player.getPlayWhenReady();
                    if (listener != null) {
                        if (playWhenReady) {
                            listener.onPlay();
                        } else {
                            listener.onPause();
                        }
                    }
                    player.setPlayWhenReady(playWhenReady);
                }
            }
        } else if (view.getId() == R.id.fullscreen) {
            // With no listener set, the tap changes nothing. The button hides itself while in
            // fullscreen, so leaving fullscreen has to go through setFullScreen(false).
            if (listener != null) {
                fullScreen = !fullScreen;
                fullscreenButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                listener.onFullScreenChanged(fullScreen);
            }
        }

    }


    /**
     * Ignored entirely when no listener is set; otherwise it behaves like a fullscreen tap but
     * sets the given value instead of toggling.
     */
    public void setFullScreen(boolean fullScreen) {
        if (listener != null) {
            this.fullScreen = fullScreen;
            fullscreenButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
            listener.onFullScreenChanged(fullScreen);
        }

    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    /**
     * Converts the bar's seconds back to milliseconds, so progress 42 seeks to 42,000 ms; a paused
     * player is also set to play.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        Logger.debug("onStopTrackingTouch:" + seekBar.getProgress() * 1000);
        player.seekTo((long) (seekBar.getProgress() * 1000));
        if (!player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }

    }

    /**
     * The seek bar is enabled only when the timeline is non-empty, no ad is playing and the
     * current window is seekable; in all other cases it is disabled.
     */
    private void updateTimeline() {
        if (!attached) return;
        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean haveWindow = timeline != null && !timeline.isEmpty();
        boolean isSeekable = false;
        if (haveWindow && !player.isPlayingAd()) {
            int windowIndex = player.getCurrentWindowIndex();
            timeline.getWindow(windowIndex, period);
            isSeekable = period.isSeekable;
        }
        if (progressBar != null) {
            progressBar.setEnabled(isSeekable);
        }
    }


    /**
     * Resumes a hide that was pending when the view was detached: a deadline that has already
     * passed hides the view now, otherwise the remaining time is posted.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (hideAtMs != -9223372036854775807L) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideRunnable, delayMs);
            }
        }
        updateAll();
    }

    /**
     * Cancels both runnables but keeps hideAtMs, which the next attach uses to restore the timer.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(updateProgressRunnable);
        removeCallbacks(hideRunnable);
    }

    /**
     * A state change refreshes the button and the progress, and restarts the one-second loop when
     * playback becomes active again. Position jumps and timeline changes also recompute whether
     * seeking is allowed.
     */
    private final class PlayerListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayButton();
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateTimeline();
            updateProgress();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateTimeline();
            updateProgress();

        }
    }


    /**
     * show and hide pass VISIBLE or GONE to onVisibilityChanged; the other callbacks come from the
     * play button and the fullscreen toggle.
     */
    public interface PlaybackControlListener {
        void onReplay();

        void onVisibilityChanged(int visibility);

        void onFullScreenChanged(boolean isFulllscreen);

        void onPause();

        void onPlay();
    }
}
