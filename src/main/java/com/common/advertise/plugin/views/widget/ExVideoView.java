/*
 * Plays a video from a URI on a SurfaceView through a MediaPlayer and exposes playback to a
 * MediaController through MediaPlayerControl. Playback needs both a source, set with
 * setVideoSource or its wrappers, and a live surface; openVideo runs once both exist. It builds a
 * fresh player, prepares it asynchronously and wires internal listeners that update state before
 * forwarding to the caller's listeners. playerState records what the player has reached: 0 idle, 1
 * preparing, 2 prepared, 3 started, 4 paused, 5 completed and -1 error. targetState records what
 * callers last asked for, so a start or seek issued before preparation is carried out once
 * onPrepared or surfaceChanged finds a ready player. Playback loops and starts muted, and the
 * player is released when the surface is destroyed.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Vector;

public class ExVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Source and request headers are kept by setVideoSource so that openVideo can run again later,
     * for example when a new surface is created.
     */
    private Uri videoUri;

    private Map<String, String> headers;
    private boolean prepareState = false;
    private boolean pendingPrepare = false;

    private final Vector<Pair<InputStream, MediaFormat>> pendingStreams = new Vector();

    /**
     * Both start at 0. A mismatch such as playerState 1 with targetState 3 means start was called
     * during preparation and is still owed. Only playerState gates calls into MediaPlayer, through
     * isPlaybackReady.
     */
    private int playerState = 0;
    private int targetState = 0;

    private Context context;
    private SurfaceHolder surfaceHolder = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Stays zero until a player or getAudioSessionId allocates an id; after that, every new player
     * in openVideo joins this same session.
     */
    private int audioSessionId;
    /**
     * Last size reported by surfaceChanged; it is compared with the video size to decide whether a
     * deferred start may run.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private MediaController mediaController;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Last percentage from the buffering listener; openVideo resets it to 0 for each new player.
     */
    private int bufferPercentage;
    /**
     * Seek target in milliseconds, held while the player is not ready; 0 means no seek is pending.
     */
    private int seekPosition;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    /**
     * Set to true in the constructor, so each new player starts at volume 0 until
     * setMuteMode(false) is called.
     */
    private boolean muteMode;
    private boolean pauseAllowed;
    private boolean seekBackwardAllowed;
    private boolean seekForwardAllowed;

    /**
     * Fixes the surface buffer to the decoded video size. A width or height of 0, which
     * MediaPlayer reports while the size is unknown, changes nothing.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                ExVideoView.this.getHolder().setFixedSize(videoWidth, videoHeight);
                ExVideoView.this.requestLayout();
            }
        }
    };
    /**
     * Moves playerState to 2, which makes isPlaybackReady true, before notifying the caller and
     * seeking. Because of that order, the seekTo below reaches the player instead of being queued
     * again.
     */
    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            playerState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            if (mediaController != null) {
                mediaController.setEnabled(true);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // seekPosition is copied because seekTo clears it to 0; the copy still tells the check
            // below whether a seek was applied.
            int seekToPosition = seekPosition;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            // When the video has a size, start runs here only if the surface already matches it;
            // otherwise surfaceChanged starts playback after the buffer is resized. With no video
            // size, nothing waits on the surface.
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                    if (targetState == 3) {
                        start();
                        if (mediaController != null) {
                            mediaController.show();
                        }
                    } else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0) && mediaController != null) {
                        // A paused player with a position shows the controller with timeout 0,
                        // which keeps it on screen until hide is called.
                        mediaController.show(0);
                    }
                }
            } else if (targetState == 3) {
                start();
            }

        }
    };
    /**
     * Both states become 5, so a later surfaceChanged does not restart playback until start is
     * called again.
     */
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            playerState = 5;
            targetState = 5;
            if (mediaController != null) {
                mediaController.hide();
            }

            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }

        }
    };
    /**
     * Returning true marks each info event as handled, whether or not a caller listener is set.
     */
    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }

            return true;
        }
    };
    /**
     * Both states move to -1, which keeps isPlaybackReady false until openVideo builds a new
     * player. Returning true tells MediaPlayer the error was handled, so it does not go on to call
     * the completion listener.
     */
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d("VideoView", "Error: " + what + "," + extra);
            playerState = -1;
            targetState = -1;
            if (mediaController != null) {
                mediaController.hide();
            }

            if (errorListener != null) {
                errorListener.onError(mediaPlayer, what, extra);
            }

            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };
    /**
     * Ties the player's life to the surface: creation opens the video, a size change may run a
     * deferred start, and destruction releases the player.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            surfaceWidth = w;
            surfaceHeight = h;
            // Starts only when start was requested and the surface has been resized to the video
            // size. For example, after onPrepared fixes the buffer at 1280x720, the surface must
            // report 1280x720.
            boolean isValidState = targetState == 3;
            boolean hasValidSize = videoWidth == w && videoHeight == h;
            if (mediaPlayer != null && isValidState && hasValidSize) {
                // A queued position is applied before playback resumes; if the player is still
                // preparing, seekTo just keeps it queued.
                if (seekPosition != 0) {
                    seekTo(seekPosition);
                }

                start();
            }

        }

        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // Does nothing if no source has been set yet; a later setVideoSource then opens the
            // video.
            openVideo();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (mediaController != null) {
                mediaController.hide();
            }

            // Passing true also clears targetState. A player rebuilt on the next surface therefore
            // prepares but stays stopped until start is called again.
            resetPlayer(true);
        }
    };
    private int videoWidth = 0;
    private int videoHeight = 0;

    public ExVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ExVideoView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
        this.context = context;
    }

    /**
     * Playback starts muted. Focus is requested so that media and hardware keys reach onKeyDown.
     */
    public ExVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.muteMode = true;
        this.getHolder().addCallback(this.surfaceCallback);
        this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.playerState = 0;
        this.targetState = 0;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only for an UNSPECIFIED spec; for AT_MOST and EXACTLY
        // it takes the spec size.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // With both dimensions exact, the result fits inside the spec and keeps the aspect
            // ratio. For example, a 1280x720 video in a 1000x1000 spec gives height
            // 1000*720/1280 = 562.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                height = widthSpecSize * this.videoHeight / this.videoWidth;
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                width = heightSpecSize * this.videoWidth / this.videoHeight;
            } else {
                width = this.videoWidth;
                height = this.videoHeight;
                // Each limit scales the other side down to keep the ratio.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            }
        }

        // The aspect-fitted size is not applied; the view takes the full size offered by the parent
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public CharSequence getAccessibilityClassName() {
        return ExVideoView.class.getName();
    }

    public void setVideoPath(String path) {
        this.setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.setVideoSource(uri, null);
    }

    /**
     * Clears any queued seek. The video reopens at once when a surface exists; without one,
     * surfaceCreated opens it later.
     */
    public void setVideoSource(Uri source, Map<String, String> headers) {
        this.videoUri = source;
        this.headers = headers;
        this.seekPosition = 0;
        this.openVideo();
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Unlike resetPlayer, this stops the player before releasing it and always clears targetState;
     * it does nothing when no player exists.
     */
    public void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(null);
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playerState = 0;
            this.targetState = 0;
        }

    }

    /**
     * Needs both a source and a surface; with either missing, the call does nothing.
     */
    private void openVideo() {
        if (this.videoUri != null && this.surfaceHolder != null) {
            // Passing false keeps targetState, so a start requested before the source or surface
            // arrived still runs once the new player is prepared.
            this.resetPlayer(false);
            try {
                this.mediaPlayer = new MediaPlayer();
                this.getContext();
                // The first player's session id is saved and applied to each later player, so the
                // audio session stays the same across reopenings.
                if (this.audioSessionId != 0) {
                    this.mediaPlayer.setAudioSessionId(this.audioSessionId);
                } else {
                    this.audioSessionId = this.mediaPlayer.getAudioSessionId();
                }

                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
                this.bufferPercentage = 0;
                this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);

                this.mediaPlayer.setDisplay(this.surfaceHolder);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setLooping(true);
                // Reapplies the stored mute choice, since setMuteMode only changes the volume of a
                // player that existed when it was called.
                this.setMuteMode(this.muteMode);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                // prepareAsync returns at once; internalPreparedListener moves the state on to 2
                // when preparation ends.
                this.mediaPlayer.prepareAsync();
                this.playerState = 1;
                // The controller is attached but stays disabled here, because state 1 is not
                // ready.
                this.attachController();
            } catch (IllegalArgumentException e) {
                Log.w("VideoView", "Unable to open content: " + this.videoUri, e);
                this.playerState = -1;
                this.targetState = -1;
                // Load failures reach callers the same way as playback errors, as
                // MEDIA_ERROR_UNKNOWN with extra 0.
                this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } catch (IOException e) {
                Log.w("VideoView", "Unable to open content: " + this.videoUri, e);
                this.playerState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } finally {
                this.pendingStreams.clear();
            }

        }
    }

    /**
     * Hides the previous controller before replacing it, so it is not left showing.
     */
    public void setMediaController(MediaController controller) {
        if (this.mediaController != null) {
            this.mediaController.hide();
        }

        this.mediaController = controller;
        this.attachController();
    }

    private void attachController() {
        if (this.mediaPlayer != null && this.mediaController != null) {
            this.mediaController.setMediaPlayer(this);
            // The controller anchors to the parent when the parent is a View, and to this view
            // otherwise.
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            this.mediaController.setAnchorView(anchorView);
            // Enabled only once the player is ready; otherwise onPrepared enables it later.
            this.mediaController.setEnabled(this.isPlaybackReady());
        }

    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * Shared teardown for openVideo, which keeps targetState, and surface destruction, which
     * clears it. The surface is detached before reset and release.
     */
    private void resetPlayer(boolean resetTargetState) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(null);
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.pendingStreams.clear();
            this.playerState = 0;
            if (resetTargetState) {
                this.targetState = 0;
            }
        }

    }

    /**
     * Toggles the controller only when playback is ready. Returning false leaves the event
     * unconsumed, so a parent still receives the touch.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isPlaybackReady() && this.mediaController != null) {
            this.toggleController();
        }

        return false;
    }

    public boolean onTrackballEvent(MotionEvent ev) {
        if (this.isPlaybackReady() && this.mediaController != null) {
            this.toggleController();
        }

        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, mute, menu and call keys are never handled here and always go to super.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (this.isPlaybackReady() && isKeyCodeSupported && this.mediaController != null) {
            // HEADSETHOOK and MEDIA_PLAY_PAUSE toggle playback, MEDIA_PLAY only starts, and
            // MEDIA_STOP and MEDIA_PAUSE only pause.
            if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (!this.mediaPlayer.isPlaying()) {
                        this.start();
                        this.mediaController.hide();
                    }

                    return true;
                } else if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    // Any other supported key toggles the controller and is still passed to super.
                    this.toggleController();
                    return super.onKeyDown(keyCode, event);
                } else {
                    if (this.mediaPlayer.isPlaying()) {
                        this.pause();
                        this.mediaController.show();
                    }

                    return true;
                }
            } else {
                if (this.mediaPlayer.isPlaying()) {
                    this.pause();
                    this.mediaController.show();
                } else {
                    this.start();
                    this.mediaController.hide();
                }

                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void toggleController() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        } else {
            this.mediaController.show();
        }

    }

    /**
     * The choice is stored even when no player exists; openVideo applies it to the next player.
     */
    public void setMuteMode(boolean mode) {
        this.muteMode = mode;
        if (this.mediaPlayer != null) {
            if (mode) {
                this.mediaPlayer.setVolume(0.0F, 0.0F);
            } else {
                this.mediaPlayer.setVolume(1.0F, 1.0F);
            }
        }

    }

    public boolean getMuteMode() {
        return this.muteMode;
    }

    /**
     * targetState is set even when playback is not ready, so the start happens later in onPrepared
     * or surfaceChanged.
     */
    public void start() {
        if (this.isPlaybackReady()) {
            this.mediaPlayer.start();
            this.playerState = 3;
        }

        this.targetState = 3;
    }

    /**
     * Pauses only a player that is playing, but records the request either way, which cancels a
     * pending start.
     */
    public void pause() {
        if (this.isPlaybackReady() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playerState = 4;
        }

        this.targetState = 4;
    }

    /**
     * Returns -1 whenever playback is not ready, for example while preparing.
     */
    public int getDuration() {
        return this.isPlaybackReady() ? this.mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return this.isPlaybackReady() ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * When playback is not ready, the position is queued. For example, seekTo(5000) during
     * preparation stores 5000; onPrepared then seeks there and resets the field to 0.
     */
    public void seekTo(int millis) {
        if (this.isPlaybackReady()) {
            this.mediaPlayer.seekTo(millis);
            this.seekPosition = 0;
        } else {
            this.seekPosition = millis;
        }

    }

    public boolean isPlaying() {
        return this.isPlaybackReady() && this.mediaPlayer.isPlaying();
    }

    /**
     * Returns the last buffered percentage while a player exists, and 0 otherwise.
     */
    public int getBufferPercentage() {
        return this.mediaPlayer != null ? this.bufferPercentage : 0;
    }

    /**
     * Ready means a live player in state 2 to 5: prepared, started, paused or completed.
     */
    private boolean isPlaybackReady() {
        return this.mediaPlayer != null && this.playerState != -1 && this.playerState != 0 && this.playerState != 1;
    }

    public boolean canPause() {
        return this.pauseAllowed;
    }

    public boolean canSeekBackward() {
        return this.seekBackwardAllowed;
    }

    public boolean canSeekForward() {
        return this.seekForwardAllowed;
    }

    /**
     * When no id exists yet, a throwaway player is created only to allocate one and is released at
     * once; openVideo then hands that id to each new player.
     */
    public int getAudioSessionId() {
        if (this.audioSessionId == 0) {
            MediaPlayer tempPlayer = new MediaPlayer();
            this.audioSessionId = tempPlayer.getAudioSessionId();
            tempPlayer.release();
        }
        return this.audioSessionId;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setPrepareState(boolean prepareState) {
        this.prepareState = prepareState;
    }

    public boolean getPrepareState() {
        return this.prepareState;
    }
}
