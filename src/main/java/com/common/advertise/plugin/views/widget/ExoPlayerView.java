/*
 * Wraps a SimpleExoPlayer in a frame. It inflates a layout, puts a TextureView at the bottom of
 * the aspect-ratio content frame, and swaps a placeholder for a PlaybackControlView. setPlayer
 * attaches the texture view and the inner PlayerListener. From then on, player callbacks drive the
 * progress polling, the loading view, the artwork and shutter, controller visibility, and an error
 * view in the overlay frame. The progress bar is refreshed by a runnable that re-posts itself
 * every 1000 ms until the player is idle or ended, or until hideProgressBar or release removes it.
 * prepareMediaSource and clearMediaSource do nothing until setMediaSource has stored a source.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.common.advertise.R;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Player;

import java.util.List;

/**
 * A view for video rendering
 */
public class ExoPlayerView extends FrameLayout {

    /**
     * Holds the TextureView at child index 0. Its aspect ratio comes from onVideoSizeChanged or
     * from an artwork bitmap. It is null in edit mode or when the layout has no exo_content_frame.
     */
    private final AspectRatioFrameLayout contentFrame;
    /**
     * Made visible by setPlayer and by updateArtwork, and made invisible by onRenderedFirstFrame.
     * It covers the surface until a frame has actually been drawn.
     */
    private final View shutterView;
    private final FrameLayout overlayFrame;
    private final View surfaceView;
    private SimpleExoPlayer player;
    private final ImageView artworkView;
    private PlaybackControlView controlView;
    /**
     * One object registered as the player's event, video and text listener, hence the casts at
     * every add and remove call.
     */
    private final PlayerListener componentListener;
    /**
     * Starts false, so touch, trackball and key events leave the controller alone until
     * setUseController(true).
     */
    private boolean useController;
    private boolean controllerHideOnTouch;
    private int controllerShowTimeoutMs;
    private boolean controllerAutoShow;
    /**
     * Max, progress and secondary progress are set in whole seconds by updateProgress.
     */
    private ProgressBar progressBar;
    private LoadingView loadingView;
    private boolean useArtwork;
    private Bitmap defaultArtwork;
    private View foregroundView;
    /**
     * Stays 0 until the first global layout. onConfigurationChanged skips restoring the height
     * while it is 0.
     */
    private int lastHeight = 0;
    /**
     * Only stored here. The prepare methods skip their work while this is null.
     */
    private com.google.android.exoplayer2.source.MediaSource mediaSource;
    private int trackTimePoint = 0;

    public ExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode the view returns before inflating anything. Every final field must still be
        // assigned on this path.
        if (isInEditMode()) {
            contentFrame = null;
            shutterView = null;
            surfaceView = null;
            artworkView = null;
            controlView = null;
            componentListener = null;
            overlayFrame = null;
            return;
        }
        int playerLayoutId = R.layout._ad_exo_player_view;
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout.
        LayoutInflater.from(context).inflate(playerLayoutId, this);
        componentListener = new PlayerListener();
        // Content frame.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        contentFrame = findViewById(R.id.exo_content_frame);
        if (contentFrame != null) {
            setResizeMode2(contentFrame, 3);
        }
        // progressBar
        progressBar = findViewById(R.id.ad_progress_bottom);
        loadingView = findViewById(R.id.adloading);
        // foreground view
        foregroundView = findViewById(R.id.exo_video_foreground);
        // Shutter view.
        shutterView = findViewById(R.id.exo_shutter);
        // Create a texture view and insert it into the content frame, if there is one.
        if (contentFrame != null) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // Added at index 0, so it draws beneath any other child of the content frame.
            surfaceView = new TextureView(context);
            surfaceView.setLayoutParams(params);
            contentFrame.addView(surfaceView, 0);
        } else {
            surfaceView = null;
        }
        // overlayFrame
        overlayFrame = findViewById(R.id.exo_overlay);

        // Artwork view.
        artworkView = findViewById(R.id.exo_artwork);
        // Artwork starts enabled exactly when the layout provides an artwork view. Code that uses
        // artworkView unguarded relies on this invariant.
        useArtwork = artworkView != null;

        // The inflated layout must contain exo_controller_placeholder, since its params and parent
        // are dereferenced without a check. The controller takes over its params and its index in
        // the parent.
        View placeHolderView = findViewById(R.id.exo_controller_placeholder);
        controlView = new PlaybackControlView(getContext());
        // player is still null here. The controller gets a real player later, through setPlayer
        // while useController is true or through setUseController(true).
        controlView.setPlayer(player);
        ViewGroup.LayoutParams params = placeHolderView.getLayoutParams();
        controlView.setLayoutParams(params);
        ViewGroup parent = ((ViewGroup) placeHolderView.getParent());
        int controllerIndex = parent.indexOfChild(placeHolderView);
        parent.removeView(placeHolderView);
        parent.addView(controlView, controllerIndex);

        // Timeout used for a controller that auto-hides. applyControllerTimeout substitutes 0 when
        // the controller should stay up.
        controllerShowTimeoutMs =
                controlView != null ? 5000 : 0;
        controllerHideOnTouch = true;
        controllerAutoShow = true;

        useController = false;

        // Makes the new controller start hidden.
        hideController();
        observeLayoutHeight();
    }

    public void setFullScreen(boolean flag) {
        controlView.setFullScreen(flag);
    }

    /**
     * Records the view's height after its first layout, used to restore the height when leaving landscape.
     */
    private void observeLayoutHeight() {

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first callback, so lastHeight keeps only
                // the height from the first layout after construction.
                lastHeight = getHeight();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setTrackTimePoint(int timePoint) {
        this.trackTimePoint = timePoint;
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Passing the current player again skips re-registering listeners and surfaces.
        if (this.player == player) {
            return;
        }
        // Detaches the old player first: its listeners are removed and its texture view is
        // cleared, so it stops rendering into this view's surface.
        if (this.player != null) {
            this.player.removeListener((Player.EventListener) componentListener);
            this.player.removeTextOutput((com.google.android.exoplayer2.text.TextOutput) componentListener);
            this.player.removeVideoListener((com.google.android.exoplayer2.video.VideoListener) componentListener);
            if (surfaceView instanceof TextureView) {
                this.player.clearVideoTextureView((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                this.player.clearVideoSurfaceView((SurfaceView) surfaceView);
            }
        }
        this.player = player;
        // The controller only receives the player while controls are enabled.
        if (useController) {
            controlView.setPlayer(player);
        }
        if (shutterView != null) {
            // The shutter covers the surface until onRenderedFirstFrame hides it for the new
            // player.
            shutterView.setVisibility(VISIBLE);
        }
        if (player != null) {
            if (surfaceView instanceof TextureView) {
                player.setVideoTextureView((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) surfaceView);
            }
            player.addVideoListener((com.google.android.exoplayer2.video.VideoListener) componentListener);
            player.addTextOutput((com.google.android.exoplayer2.text.TextOutput) componentListener);
            player.addListener((Player.EventListener) componentListener);
            // A non-forced check, so the controller appears only if shouldShowController says so
            // or it was already shown without a timeout.
            maybeShowController(false);
            updateArtwork();
        } else {
            // With no player, the controller and the artwork are both hidden.
            hideController();
            hideArtwork();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView instanceof SurfaceView) {
            surfaceView.setVisibility(visibility);
        }
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Starts the one-second polling loop, which also fills the bar immediately.
            updateProgress();
        }
    }

    public void setProgressBarColors(Color color) {
        if (progressBar != null && color != null) {
            // Each layer is wrapped in a left-gravity horizontal ClipDrawable. ProgressBar sets
            // the level of the layers it finds by id, so each is clipped from the left in
            // proportion to its value. Only the progress layer takes the caller's color, converted
            // by NightModeManager.
            Drawable background = new ClipDrawable(new ColorDrawable(android.graphics.Color.parseColor("#99FFFFFF")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable secondaryProgress = new ClipDrawable(new ColorDrawable(android.graphics.Color.parseColor("#80ffffff")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable progress = new ClipDrawable(new ColorDrawable(NightModeManager.getInstance().getColor(color)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            LayerDrawable d = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
            //对应layerdrawable里面的item，定义id,不然默认会是-1，会有问题的
            d.setId(0, android.R.id.background);
            d.setId(1, android.R.id.secondaryProgress);
            d.setId(2, android.R.id.progress);
            progressBar.setProgressDrawable(d);
        }

        // The controller and the loading view are recolored even when the progress bar is absent.
        // The controller also receives a null color.
        if (controlView != null) {
            controlView.setProgressBarColors(color);
        }
        if (loadingView != null) {
            loadingView.setBarColor(NightModeManager.getInstance().getColor(color));
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Removing the pending tick stops the polling loop; a later updateProgress call starts it
        // again.
        removeCallbacks(updateProgressAction);
    }

    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // This also hides the artwork and the foreground. The READY and ENDED states both pass
        // through here, and ENDED then calls showArtwork to restore the cover.
        hideArtwork();
    }

    public void setResizeMode(int resizeMode) {
        // Throws IllegalStateException when the layout had no content frame.
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(resizeMode);
    }

    public boolean getUseArtwork() {
        return useArtwork;
    }

    public void setUseArtwork(boolean useArtwork) {
        // Enabling artwork requires an artwork view; disabling is always allowed. Artwork is
        // refreshed only on an actual change.
        Assertions.checkState(!useArtwork || artworkView != null);
        if (this.useArtwork != useArtwork) {
            this.useArtwork = useArtwork;
            updateArtwork();
        }
    }

    public Bitmap getDefaultArtwork() {
        return defaultArtwork;
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        // Compared by reference, so a different Bitmap object always triggers updateArtwork.
        if (this.defaultArtwork != defaultArtwork) {
            this.defaultArtwork = defaultArtwork;
            updateArtwork();
        }
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        // Enabling requires a controller. Disabling hides the controller and detaches the player
        // from it.
        Assertions.checkState(!useController || controlView != null);
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controlView.setPlayer(player);
        } else if (controlView != null) {
            controlView.hide();
            controlView.setPlayer(null);
        }
    }

    public void setShutterBackgroundColor(int color) {
        if (shutterView != null) {
            shutterView.setBackgroundColor(color);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Works on a local copy of the field for the checks below.
        SimpleExoPlayer player = this.player;
        // While the player reports an ad playing, keys go to the overlay with normal dispatch and
        // never reveal the controller.
        if (player != null && player.isPlayingAd()) {
            // Move focus to the overlay and dispatch the key normally.
            overlayFrame.requestFocus();
            return super.dispatchKeyEvent(event);
        }
        // Computed before maybeShowController can change visibility. A D-pad key that arrives
        // while the controller is in use but hidden is consumed, so it only reveals the controller
        // and does not move focus.
        boolean isDpadWhenControlHidden = isControllerKey(event.getKeyCode()) && useController && !controlView.isVisible();
        maybeShowController(true);
        return isDpadWhenControlHidden || super.dispatchKeyEvent(event);
    }

    public void updateController() {
        // Unlike maybeShowController, this always calls show (when controls are enabled). Only the
        // timeout depends on shouldShowController.
        boolean shouldShowController = shouldShowController();
        applyControllerTimeout(shouldShowController);
    }

    public void hideController() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        // Stores the value only. It takes effect on the next applyControllerTimeout call.
        Assertions.checkState(controlView != null);
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        Assertions.checkState(controlView != null);
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerListener(PlaybackControlView.PlaybackControlListener listener) {
        Assertions.checkState(controlView != null);
        this.controlView.setPlaybackControllListener(listener);
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        Assertions.checkState(controlView != null);
        controlView.setControlDispatcher(controlDispatcher);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrame;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is handled. Other actions return false and are not consumed.
        if (!useController || player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // A down event toggles the controller: hidden becomes shown, and visible becomes hidden
        // only when controllerHideOnTouch is set. The down event is always consumed.
        if (!controlView.isVisible()) {
            maybeShowController(true);
        } else if (controllerHideOnTouch) {
            controlView.hide();
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }

    private void maybeShowController(boolean isForced) {
        // While an ad plays with playWhenReady set, the controller is never shown from here.
        if (isPlaying()) {
            return;
        }
        if (useController) {
            // A timeout of 0 or less, set by applyControllerTimeout, marks a controller showing
            // with no auto-hide.
            boolean wasShowingIndefinitely = controlView.isVisible() && controlView.getShowTimeoutMs() <= 0;
            boolean shouldShowIndefinitely = shouldShowController();
            // Example: not forced, controller hidden, player READY with playWhenReady true. Both
            // flags are false, so nothing happens. Pause it and shouldShowIndefinitely becomes
            // true, so the controller shows with timeout 0.
            if (isForced || wasShowingIndefinitely || shouldShowIndefinitely) {
                applyControllerTimeout(shouldShowIndefinitely);
            }
        }
    }

    /**
     * With no player the controller stays up indefinitely. With a player it depends on
     * controllerAutoShow, the state values 1 and 4, and player.getPlayWhenReady().
     */
    private boolean shouldShowController() {
        if (player == null) {
            return true;
        }
        int playbackState = player.getPlaybackState();
        return controllerAutoShow && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !player.getPlayWhenReady());
    }

    private void applyControllerTimeout(boolean showIndefinitely) {
        if (!useController) {
            return;
        }
        // Passing 0 is the value that maybeShowController later reads back as showing
        // indefinitely.
        controlView.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        controlView.show();
    }

    private boolean isPlaying() {
        // True only while the player is playing an ad and playWhenReady is set. Ordinary content
        // playback makes this false.
        return player != null && player.isPlayingAd() && player.getPlayWhenReady();
    }

    /**
     * If any renderer for which player.getRendererType(i) returns 2 has a selection, the artwork is hidden and
     * the shutter is left alone. Otherwise the shutter is shown, then artwork is tried from track
     * metadata, then from defaultArtwork, and hidden if both fail.
     */
    private void updateArtwork() {
        if (player == null) {
            return;
        }
        // Selections are indexed by renderer, so the same i feeds both getRendererType and
        // selections.get.
        com.google.android.exoplayer2.trackselection.TrackSelectionArray selections = player.getCurrentTrackSelections();
        for (int i = 0; i < selections.length; i++) {
            if (player.getRendererType(i) == 2) {
                if (selections.get(i) != null) {
                    hideArtwork();
                    return;
                }
            }
        }

        if (shutterView != null) {
            shutterView.setVisibility(VISIBLE);
        }
        if (useArtwork) {
            // The search runs by renderer and then by format index. The first metadata that yields
            // a usable picture wins.
            for (int i = 0; i < selections.length; i++) {
                com.google.android.exoplayer2.trackselection.TrackSelection selection = selections.get(i);
                if (selection != null) {
                    for (int j = 0; j < selection.length(); j++) {
                        Metadata metadata = selection.getFormat(j).metadata;
                        if (metadata != null && setArtworkFromMetadata(metadata)) {
                            return;
                        }
                    }
                }
            }
            // This fallback returns false when defaultArtwork is null, which leads to hideArtwork.
            if (setArtworkFromBitmap(defaultArtwork)) {
                return;
            }
        }
        hideArtwork();
    }

    private boolean setArtworkFromMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry metadataEntry = metadata.get(i);
            // Only the first ApicFrame is tried, and its result is returned directly. If
            // decodeByteArray returns null for undecodable data, the method returns false without
            // checking later entries.
            if (metadataEntry instanceof ApicFrame) {
                byte[] bitmapData = ((ApicFrame) metadataEntry).pictureData;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                return setArtworkFromBitmap(bitmap);
            }
        }
        return false;
    }

    public ImageView getArtworkView() {
        return artworkView;
    }

    /**
     * Sets the bitmap, the frame's aspect ratio and the view's visibility. For example, a 1280x720 bitmap
     * gives 1280/720 ≈ 1.78. A null bitmap, or one with a zero side, returns false.
     */
    private boolean setArtworkFromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                if (contentFrame != null) {
                    contentFrame.setAspectRatio((float) bitmapWidth / bitmapHeight);
                }
                // artworkView is not null-checked here. The method is reached only while
                // useArtwork is true, which requires an artwork view.
                artworkView.setImageBitmap(bitmap);
                artworkView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    private void hideArtwork() {
        if (artworkView != null) {
            artworkView.setImageResource(android.R.color.transparent); // Clears any bitmap reference.
            artworkView.setVisibility(INVISIBLE);
        }
        if (foregroundView != null) {
            foregroundView.setVisibility(GONE);
            foregroundView.setBackgroundDrawable(null);
        }
    }

    public void showArtwork() {
        // Shows only defaultArtwork, without touching the frame's aspect ratio. The foreground
        // gradient is applied even when there is no default artwork.
        if (artworkView != null && defaultArtwork != null) {
            artworkView.setVisibility(View.VISIBLE);
            artworkView.setImageBitmap(defaultArtwork);
        }
        if (foregroundView != null) {
            foregroundView.setVisibility(VISIBLE);
            foregroundView.setBackgroundDrawable(getResources().getDrawable(R.drawable._video_content_gradient_bg));
        }
    }

    private static void setResizeMode2(AspectRatioFrameLayout contentFrame, int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    private void updateProgress() {
        if (player != null) {
            if (progressBar != null) {
                // Milliseconds become seconds. Example: a duration of 95500 ms gives max 95, and a
                // position of 42300 ms gives progress 42.
                progressBar.setMax((int) (player.getDuration() / 1000));
                progressBar.setProgress((int) (player.getCurrentPosition()) / 1000);
                progressBar.setSecondaryProgress((int) player.getBufferedPosition() / 1000);
            }
            // Removing before re-posting keeps at most one tick queued, even when player callbacks
            // and the runnable both call in.
            removeCallbacks(updateProgressAction);
            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
            // STATE_IDLE and STATE_ENDED end the polling. Every other state re-posts a tick in
            // 1000 ms.
            if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                // Nothing to do.
            } else if (player.getPlayWhenReady()) {
                long delayMs = 1000;
                postDelayed(updateProgressAction, delayMs);
            } else {
                long delayMs = 1000;
                postDelayed(updateProgressAction, delayMs);
            }
        }
    }

    /**
     * Re-enters updateProgress, which schedules the next tick itself.
     */
    private final Runnable updateProgressAction =
            new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            };

    public PlaybackControlView getPlayControlView() {
        return controlView;
    }

    private final class PlayerListener implements Player.EventListener, com.google.android.exoplayer2.video.VideoListener, com.google.android.exoplayer2.text.TextOutput {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Every state change refreshes the bar and restarts polling for states other than idle
            // and ended. This happens even when no progress bar exists.
            updateProgress();

            // For STATE_BUFFERING the loading view appears only when playWhenReady is true, but the
            // controller is hidden either way. STATE_ENDED also puts the cover artwork back.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_BUFFERING:
                    if (playWhenReady) {
                        showLoadingView();
                    }
                    hideController();
                    break;
                case Player.STATE_READY:
                    hideLoadingView();
                    break;
                case Player.STATE_ENDED:
                    hideLoadingView();
                    showArtwork();
                    break;
                default:
                    if (isPlaying()) {
                        hideController();
                    } else {
                        maybeShowController(false);
                    }

            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

            updateProgress();

            // A seek or other discontinuity during ad playback hides the controller.
            if (isPlaying()) {
                hideController();
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

            updateProgress();
        }

        @Override
        public void onTracksChanged(TrackGroupArray tracks, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
            updateArtwork();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (contentFrame != null) {
                // The pixel ratio corrects non-square pixels. Example: 1440x1080 with a ratio of
                // 1.333 gives 1920/1080 ≈ 1.78. A zero height falls back to 1.
                float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
                contentFrame.setAspectRatio(aspectRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (shutterView != null) {
                shutterView.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {

        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
            // The error view is given this view. Clearing the overlay first keeps a single error
            // view, and prepareMediaSource or clearMediaSource remove it again.
            PlaybackErrorView playbackErrorView = new PlaybackErrorView(getContext(), ExoPlayerView.this);
            getOverlayFrameLayout().removeAllViews();
            getOverlayFrameLayout().addView(playbackErrorView, getOverlayFrameLayout().getLayoutParams());
            hideLoadingView();
            hideController();
            // After an error, controls stay disabled until setUseController(true) is called.
            setUseController(false);
        }
    }

    public void setMuteMode(boolean muteMode) {
        if (player != null) {
            if (!muteMode) {
                // Sets full volume when unmuting and zero when muting. Nothing happens without a
                // player.
                player.setVolume(1.0f);
            } else {
                player.setVolume(0.0f);
            }
        }
    }

    public boolean getMuteMode() {
        // Precondition: a player must be set, since its volume is read without a check. Only an
        // exact 0 counts as muted.
        if (player.getVolume() == 0) {
            return true;
        }
        return false;
    }

    public long getCurrentPosition() {
        // Returns 0 whenever the player is not playing, including while paused. isPlaying() is
        // not used here: it is true only while an ad inserted in the media plays.
        if (player != null && player.isPlaying()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void clearMediaSource() {
        // Re-prepares the stored source with the prepare defaults and clears the overlay, for
        // example an error view. playWhenReady is left as it was.
        if (getPlayer() != null && mediaSource != null) {
            getPlayer().prepare(mediaSource);
            getOverlayFrameLayout().removeAllViews();
        }
    }

    public void prepareMediaSource(boolean resetPosition, boolean resetState) {
        if (getPlayer() != null && mediaSource != null) {
            // Prepares with the caller's reset flags, starts playback, then clears any overlay
            // views such as an error view.
            getPlayer().prepare(mediaSource, resetPosition, resetState);
            getPlayer().setPlayWhenReady(true);
            getOverlayFrameLayout().removeAllViews();
        }
    }

    public void release() {
        Logger.log("Player release:" + player);
        // Polling is stopped before the player goes away, so no tick reads a released player.
        removeCallbacks(updateProgressAction);
        hideLoadingView();
        if (player != null) {
            // The player is stopped, unhooked and released. setPlayer(null) then removes the
            // remaining listeners, clears the texture view, hides the controller and artwork, and
            // nulls the field, so later calls such as setMuteMode do nothing.
            player.setPlayWhenReady(false);
            player.stop();
            player.removeListener((Player.EventListener) componentListener);
            player.release();
            setPlayer(null);
        }
    }

    public void setMediaSource(com.google.android.exoplayer2.source.MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // LayoutParams here is FrameLayout.LayoutParams. Landscape fills the parent. Portrait
        // restores the first measured height with match-parent width, and replaces any margins or
        // gravity set before.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            if (lastHeight != 0) {
                setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, lastHeight));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private boolean isControllerKey(int keyCode) {
        // Counts the four D-pad directions, the four diagonals and center.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

}
