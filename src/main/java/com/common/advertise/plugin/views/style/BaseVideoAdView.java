/*
 * Builds a video ad view around an ExoPlayer-backed player view, keeping a playback countdown and
 * a shared TouchInfo tracking record in step with the player. initContentView inflates the
 * subclass layout and creates the PlaybackTimer, and bindData then sets the duration and loads the
 * cover image. preparePlayer or prepareAndSeekPlayer builds the player on first use and restores
 * the position saved in PositionManager under the ad's requestId. Pause, resume, replay, finish,
 * player state changes and detach each update the TouchInfo and report through AdListenerHolder.
 * The countdown is dereferenced on attach and detach without a null check, so initListeners must
 * run before the view is attached.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.TouchInfo;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.image.ImageException;
import com.common.advertise.plugin.image.ImageListener;
import com.common.advertise.plugin.image.ImageResult;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.PositionManager;
import com.common.advertise.plugin.utils.VolumeChangeObserver;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.widget.ExoPlayerView;
import com.common.advertise.plugin.views.widget.PlaybackControlView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.Player;

/**
 * 视频广告 基类
 */
public abstract class BaseVideoAdView extends BaseAdView implements VolumeChangeObserver.VolumeListener,
        PlaybackTimer.ProgressListener, PlaybackTimer.StateListener,
        PlaybackControlView.PlaybackControlListener {

  // 自动播放
  private boolean autoPlay;
  /**
   * Playback starts only when both this flag and autoPlay are true, since every call to the
   * player's setPlayWhenReady in this class except performDefaultClick passes playWhenReady &&
   * autoPlay.
   */
  private boolean playWhenReady = true;
  /**
   * Shared tracking record that every playback step mutates: begin and end time in whole seconds
   * from getTimePoint, plus status, type, scene, behavior and first/last-frame flags;
   * getGdtTrackData exposes it.
   */
  private TouchInfo gdtTrackData;
  // 播放状态监听
  private PlaybackStateListener mediaPlayerListener;
  // 广告数据
  private AdData3 adData2;
  // 播放器控制
  private PlaybackControlView.PlaybackControlListener playbackControlListener;
  // 倒计时
  private PlaybackTimer countdown;
  // 播放器事件监听
  private PlayerEventListener playerListener;
  // 播放器视图
  private ExoPlayerView playerView;

  // 第一帧播放
  private boolean firstFrameRendered;

  // 静音模式
  private boolean muteMode;
  // 音量监听
  private VolumeChangeObserver volumeObserver;
  // 开始播放时间点
  private int currentPosition;

  // 播放视频广告时间
  private long showTime;
  // 是否已附加到窗口
  protected boolean attached;
  // 广告是否关闭 true 是 false 否
  public boolean adClosed = false;

  /**
   * A currentPosition of -1 means no start position was handed in; preparePlayer and
   * prepareAndSeekPlayer write it to PositionManager only when it differs from -1.
   */
  public BaseVideoAdView(Context context) {
    super(context);
    autoPlay = false;
    gdtTrackData = new TouchInfo();
    muteMode = false;
    firstFrameRendered = false;
    currentPosition = -1;
  }

  /**
   * Marks status 2 and sends a video-end report with code 1 through reportTrackEvent, then also
   * tracks an event with the ad's mzId and the ExoPlaybackException type as text; it is protected,
   * so subclasses may replace this handling.
   */
  protected void handlePlayerError(ExoPlaybackException e) {
    gdtTrackData.setStatus(2);
    reportTrackEvent(1);
    AdEventTracker.getInstance()
        .trackEvent(getData().mzId, 1, String.valueOf(e.type));
    int type = e.type;
  }

  @Override
  protected void initContentView() {
    // A fresh record replaces the one built in the constructor, so anything set on it earlier,
    // such as videoTime from setShowTime, is dropped.
    gdtTrackData = new TouchInfo();
    // 视图
    initListeners();
  }

  /**
   * Inflates the subclass layout into this view and looks up the player view by resource name;
   * later methods dereference playerView without checks, so the layout must contain that
   * ExoPlayerView.
   */
  protected void initListeners() {
    // 添加布局
    LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    // 获取播放器视图
    playerView = (ExoPlayerView) ViewUtils
        .findViewByResName(this, R.string._ad_video);
    // 设置播放监听
    playerView.setControllerListener(this);
    // 定时器
    countdown = new PlaybackTimer();
    countdown.setInterval(100L);
  }

  /***************************************播放器控制方法start******************************************/

  // 全屏
  public void setFullScreen(boolean fullScreen){
    playerView.setFullScreen(fullScreen);
  }

  // 是否全屏
  public boolean isControllerShowing(){
    // Returns the control view's full-screen state rather than the controller's visibility.
    return playerView.getPlayControlView().isFullScreen();
  }

  // 播放器控制器回调
  public void setPlaybackControllListener(
      PlaybackControlView.PlaybackControlListener listener) {
    this.playbackControlListener = listener;
  }

  /**
   * 设置倒计时时长
   */
  public void setShowTime(long showTime) {
    gdtTrackData.setVideoTime((int) showTime);
    // Before initListeners creates the countdown, showTime is not stored and getShowTime stays 0,
    // though videoTime is still set. The int cast drops values above Integer.MAX_VALUE.
    if (countdown != null) {
      this.showTime = showTime;
      countdown.setDuration(showTime);
    }
  }

  /**
   * 获取广告时长
   *
   * @return 广告时长
   */
  public long getShowTime() {
    return showTime;
  }

  /**
   * 8 is View.GONE: while the full controller is gone, the thin progress bar is shown instead; any
   * other visibility hides it.
   */
  public void onControlVisibilityChanged(int visibility) {
    if (playbackControlListener != null) {
      playbackControlListener.onVisibilityChanged(visibility);
    }
    if (visibility == 8) {
      playerView.showProgressBar();
    } else {
      playerView.hideProgressBar();
    }
  }

  public void onPlaybackStateChanged(int state) {
    if (playbackControlListener != null) {
      playbackControlListener.onVisibilityChanged(state);
    }
  }

  /**
   * Scene 4 records full screen and 3 records normal size; preparePlayer reads scene 3 later to
   * choose how it sets the type.
   */
  public void onPlayStateToggled(boolean isFullScreen) {
    if (playbackControlListener != null) {
      playbackControlListener.onFullScreenChanged(isFullScreen);
    }
    // 记录from状态
    gdtTrackData.setScene(isFullScreen ? 4 : 3);
    playerView.hideProgressBar();
  }


  /**
   * 播放器重新播放
   */
  public void replay() {
    // getCurrentPosition also saves the position to PositionManager. reportReplayEvent resets the
    // begin time to 0 and the type to 3 before both listeners are told; the player itself is not
    // sought here.
    if (adData2 != null) {
      adData2.downloadStatus = 1;
      adData2.reportStatus = getCurrentPosition();
    }
    // 记录播放状态
    gdtTrackData.setBehavior(2);
    // 重播事件
    reportReplayEvent();
    if (mediaPlayerListener != null) {
      mediaPlayerListener.onAdReplay();
    }

    if (this.playbackControlListener != null) {
      playbackControlListener.onReplay();
    }
  }

  /**
   * 暂播放
   */
  public void pauseAd() {
    // Records and reports the pause without stopping the player. getData is dereferenced without a
    // check, so data must already be bound.
    if (adData2 != null) {
      adData2.downloadStatus = 1;
      adData2.retryCount = 1;
      adData2.reportStatus = getCurrentPosition();
    }
    // 记录播放位置
    PositionManager.getInstance().setPosition(getData().requestId,
        playerView.getPlayer().getCurrentPosition());
    reportPauseEvent();
    if (mediaPlayerListener != null) {
      mediaPlayerListener.onAdPause();
    }
  }

  /**
   * 记录开始播放
   */
  public void startAd() {

    // Marks a resumed start (type 2, playFirstFrame 0) and scene 4 when full screen; finishAd may
    // then reset all of this to a fresh start if less than one second remains.
    if (adData2 != null) {
      adData2.downloadStatus = 1;
      adData2.reportStatus = getCurrentPosition();
    }
    gdtTrackData.setBehavior(2);
    gdtTrackData.setType(2);
    gdtTrackData.setPlayFirstFrame(0);

    if (playerView.getPlayControlView().isFullScreen()) {
      gdtTrackData.setScene(4);
    }
    finishAd();
    if (this.mediaPlayerListener != null) {
      this.mediaPlayerListener.onAdStart();
    }
  }

  public long getRemainTime() {
    return countdown != null ? countdown.getRemainingTime() : 0;
  }

  public long getTotalTime() {
    return countdown != null ? countdown.getDuration() : 0;
  }

  /**
   * The value stays set, so every later prepare call writes it over the saved position again until
   * it is set back to -1.
   */
  public void setCurrentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
  }

  /**
   * The duration comes from material.videoDuration. The loaded bitmap becomes the player's default
   * artwork, and the cover is the first image when the gate is enabled or the first preview URL
   * otherwise; an empty list loads "". super.bindData runs even for null data.
   */
  @Override
  public void bindData(AdData3 data) {
    if (data != null) {
      this.adData2 = data;
      setShowTime(data.material.videoDuration);

      playerView.getArtworkView()
          .setImageListener(
              new ImageListener() {
                @Override
                public void onSuccess(ImageResult result) {
                  playerView.setDefaultArtwork(result.bitmap);
                }

                @Override
                public void onFailure(
                    ImageException exception) {
                }
              });
      final String video;
      // 开关打开时以图片作为封面
      if (TrackGateRegistry.getGate().isEnabled()) {
        video = data.material.image.isEmpty() ? "" : data.material.image.get(0);
        playerView.getArtworkView().load(video, 0);
        playerView.setTrackTimePoint(data.material.trueview_timepoint);
      } else {
        video = data.material.video_preview_url.isEmpty() ? ""
            : data.material.video_preview_url.get(0);
        playerView.getArtworkView().load(video, 0);
      }
    }
    // 初始化数据
    super.bindData(data);
  }

  private void setPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  /**
   * The flag takes effect at once only if a player exists; otherwise prepare applies it. With
   * autoPlay true but playWhenReady false after a pause, the player stays paused.
   */
  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
    if (playerView != null && playerView.getPlayer() != null) {
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
    }
  }

  /**
   * Sets both flags before applying them, so the player gets a single combined value instead of an
   * intermediate one.
   */
  public void setPlaybackFlags(boolean autoPlay, boolean playWhenReady){
    this.autoPlay = autoPlay;
    this.playWhenReady = playWhenReady;
    if (playerView != null && playerView.getPlayer() != null) {
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
    }
  }

  public void setUserControll(boolean showController){
    if (playerView != null){
      playerView.setUseController(showController);
    }
  }

  public void showController(){
    if (playerView != null){
      playerView.updateController();
    }
  }

  public void setControllerHideOnTouch(boolean autoHide){
    if (playerView != null){
      playerView.setControllerHideOnTouch(autoHide);
    }
  }

  /**
   * Only the thin progress bar is hidden here; the full controller is untouched.
   */
  public void hideController(){
    if (playerView != null){
      playerView.hideProgressBar();
    }
  }

  /**
   * 播放处理
   */
  public void preparePlayer() {
    // 设置焦点获取
    playerView.requestFocus();
    // A position handed in through setCurrentPosition overrides whatever PositionManager had saved
    // for this requestId.
    if (currentPosition != -1) {
      PositionManager.getInstance().setPosition(getData().requestId, currentPosition);
    }
    long position = PositionManager.getInstance().getPosition(getData().requestId);

    // playFirstFrame 0 marks a resumed start, 1 a start from the beginning.
    if (position > 0) {
      gdtTrackData.setPlayFirstFrame(0);
    } else {
      gdtTrackData.setPlayFirstFrame(1);
    }
    // The player is built once; on later calls only the seek below runs. Listeners are added
    // before prepare so early state changes reach PlayerEventListener, and setMuteMode runs after
    // the player exists so the volume is actually applied.
    if (playerView.getPlayer() == null) {
      SimpleExoPlayer player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector()).build();
      playerView.setPlayer(player);
      if (getData().style.videoIndicatorColor != null) {
        playerView.setProgressBarColors(getData().style.videoIndicatorColor);
      }
      // 事件监听
      playerListener = new PlayerEventListener();
      playerView.getPlayer().addListener(playerListener);
      playerView.getPlayer().addVideoListener(videoListener);
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
      MediaSource mediaSource = buildMediaSource(getData().material.videoUrl);
      playerView.setMediaSource(mediaSource);
      playerView.getPlayer().prepare(mediaSource);
      setMuteMode(muteMode);
      // A new observer is registered each time a player is built here; onDetachedFromWindow
      // unregisters the current one.
      volumeObserver = new VolumeChangeObserver(getContext());
      volumeObserver.register();
      volumeObserver.setListener(this);
      // 如果距离结束不足1s,按照0处理
      seekToPosition(position);
      // 控制状态
      if (playerView.getPlayer().getPlayWhenReady()) {
        gdtTrackData.setBehavior(1);
      } else {
        gdtTrackData.setBehavior(2);
      }
      // Scene 3 is set by onPlayStateToggled when not full screen; any other value takes the
      // time-point branch. There, at time point 0, the type depends on whether finishAd already
      // flagged this requestId.
      if (gdtTrackData.getScene() == 3) {
        if (getData() != null && getData().reported){
          gdtTrackData.setType(2);
        }else{
          gdtTrackData.setType(1);
        }
      } else {
        gdtTrackData.setBeginTime(getTimePoint());
        if (gdtTrackData.getBeginTime() == 0) {
          gdtTrackData.setType(PositionManager.getInstance().isFlagged(getData().requestId) ? 2 : 1);
        } else {
          gdtTrackData.setType(2);
        }
      }
    } else {
      // 如果距离结束不足1s,按照从头播放处理
      seekToPosition(position);
    }
  }

  /**
   * Same setup as preparePlayer, but it seeks through seekTo without the near-end reset, and the
   * seek runs whether or not the player was just built. With duration 15000 and a saved 14500,
   * preparePlayer restarts at 0 while this seeks to 14500.
   */
  public void prepareAndSeekPlayer() {
    // 设置焦点获取
    playerView.requestFocus();
    if (currentPosition != -1) {
      PositionManager.getInstance().setPosition(getData().requestId, currentPosition);
    }
    long position = PositionManager.getInstance().getPosition(getData().requestId);



    if (position > 0) {
      gdtTrackData.setPlayFirstFrame(0);
    } else {
      gdtTrackData.setPlayFirstFrame(1);
    }
    if (playerView.getPlayer() == null) {
      SimpleExoPlayer player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector()).build();
      playerView.setPlayer(player);
      if (getData().style.videoIndicatorColor != null) {
        playerView.setProgressBarColors(getData().style.videoIndicatorColor);
      }
      // 事件监听
      playerListener = new PlayerEventListener();
      playerView.getPlayer().addListener(playerListener);
      playerView.getPlayer().addVideoListener(videoListener);
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
      MediaSource mediaSource = buildMediaSource(getData().material.videoUrl);
      playerView.setMediaSource(mediaSource);
      playerView.getPlayer().prepare(mediaSource);
      setMuteMode(muteMode);
      volumeObserver = new VolumeChangeObserver(getContext());
      volumeObserver.register();
      volumeObserver.setListener(this);

      // 控制状态
      if (playerView.getPlayer().getPlayWhenReady()) {
        gdtTrackData.setBehavior(1);
      } else {
        gdtTrackData.setBehavior(2);
      }
      if (gdtTrackData.getScene() == 3) {
        if (getData() != null && getData().reported){
          gdtTrackData.setType(2);
        }else{
          gdtTrackData.setType(1);
        }
      } else {
        gdtTrackData.setBeginTime(getTimePoint());
        if (gdtTrackData.getBeginTime() == 0) {
          gdtTrackData.setType(PositionManager.getInstance().isFlagged(getData().requestId) ? 2 : 1);
        } else {
          gdtTrackData.setType(2);
        }
      }
    }
    seekTo(position);
  }

  /**
   * 停留到某个时间点
   *
   * @param seekMs 时间点
   */
  private void seekToPosition(long seekMs) {
    Logger.log("seekTo:" + seekMs);
    if (countdown != null) {
      // 距离结束不足1s时从头播放
      if (countdown.getDuration() - seekMs < 1000) {
        PositionManager.getInstance().setPosition(getData().requestId, 0L);
        seekMs = 0;
      }
      countdown.seekTo(seekMs);
    }
    if (playerView != null) {
      // The player is assumed to exist whenever playerView does; the same window index is kept and
      // only the offset changes.
      playerView.getPlayer().seekTo(playerView.getPlayer().getCurrentWindowIndex(), seekMs);
    }
  }

  /**
   * 停留到某个时间点
   *
   * @param seekMs 时间点
   */
  private void seekTo(long seekMs) {
    Logger.log("seekTo:" + seekMs);
    if (countdown != null) {
      countdown.seekTo(seekMs);
    }
    if (playerView != null) {
      playerView.getPlayer().seekTo(playerView.getPlayer().getCurrentWindowIndex(), seekMs);
    }
  }

  /**
   * 构建视频播放器  MediaSource
   *
   * @param mediaUrl 视频链接
   */
  private MediaSource buildMediaSource(String mediaUrl) {
    // Builds a progressive (single-file) source whose user agent is derived from the package name;
    // the default extractors detect the container format from the data.
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
        Util.getUserAgent(getContext(), getContext().getPackageName()));
    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    Uri uri = Uri.parse(mediaUrl);
    return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
        .createMediaSource(uri);
  }

  protected SimpleExoPlayer getRawPlayer() {
    return playerView.getPlayer();
  }

  /**
   * Forces both flags true so preparePlayer starts playback, then overrides playFirstFrame to 1;
   * finishAd sends the start report and flags this requestId.
   */
  public void startPlayer() {
    Logger.log("Player start");
    if (playerView.getOverlayFrameLayout() != null) {
      playerView.getOverlayFrameLayout().removeAllViews();
    }
    setPlayWhenReady(true);
    setAutoPlay(true);
    preparePlayer();

    ensureControllerVisible();
    gdtTrackData.setPlayFirstFrame(1);
    finishAd();
    if (this.mediaPlayerListener != null) {
      this.mediaPlayerListener.onAdStart();
    }
  }

  /**
   * The thin progress bar stands in for the controller only when the full controller is disabled.
   */
  public void ensureControllerVisible() {
    if (!playerView.getUseController()) {
      playerView.showProgressBar();
    }
  }

  public void pausePlayer() {
    Logger.log("Player pause");
    doPause();
  }

  /**
   * A final report with code 0 goes out only if a frame was ever rendered. The position is saved
   * before release so a later prepare can resume there, and the artwork is shown again afterwards.
   */
  public void releasePlayer() {
    if (firstFrameRendered) {
      reportTrackEvent(0);
    }
    if (playerView != null) {
      if (playerView.getPlayer() != null) {
        // 记录播放位置
        PositionManager.getInstance().setPosition(getData().requestId,
            playerView.getPlayer().getCurrentPosition());
      }
      playerView.release();
      if (playerView.getPlayer() != null) {
        playerView.getPlayer().removeListener(playerListener);
        Logger.log("Player release:" + playerView.getPlayer());
      }
      playerView.showArtwork();
    }
  }

  public void resumePlayer() {
    Logger.log("Player resume");
    doResume();
  }

  /**
   * Besides returning the position, this saves it to PositionManager when data is bound; without a
   * player it returns 0 and saves nothing.
   */
  public int getCurrentPosition() {
    int pos = 0;
    if (playerView.getPlayer() != null) {
      // 记录播放位置
      long playerPosition = playerView.getPlayer().getCurrentPosition();
      if (getData() != null) {
        PositionManager.getInstance()
            .setPosition(getData().requestId, playerPosition);
      }
      pos = (int) playerPosition;
    }
    return pos;
  }

  /**
   * 设置是否静音
   */
  public void setMuteMode(boolean muteMode) {
    // The flag is kept even without a player, and preparePlayer applies it; onMuteChanged fires
    // only when a player exists.
    this.muteMode = muteMode;
    if (playerView != null && playerView.getPlayer() != null) {
      playerView.getPlayer().setVolume(muteMode ? 0.0F : 1.0F);
      onMuteChanged(muteMode);
    }
  }

  /**
   * 是否静音
   */
  public boolean getMuteMode() {
    // Reads the player's actual volume, so it returns false without a player even if muteMode was
    // set to true.
    return playerView != null
        && playerView.getPlayer() != null
        && playerView.getPlayer().getVolume() == 0.0F;
  }

  /**
   * 播放状态监听
   */
  public void setMediaPlayerListener(PlaybackStateListener mediaPlayerListener) {
    this.mediaPlayerListener = mediaPlayerListener;
  }

  /**
   * 暂停播放器
   */
  private void doPause() {
    // Acts only while the player is set to play. The position is saved before pausing so resume
    // returns to it; the countdown stops and type becomes 2.
    if (playerView.getPlayer() != null && playerView.getPlayer().getPlayWhenReady()) {
      // 记录播放状态
      this.playWhenReady = false;
      // 记录播放位置
      PositionManager.getInstance().setPosition(getData().requestId,
          playerView.getPlayer().getCurrentPosition());
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
      // 暂停事件
      if (this.mediaPlayerListener != null) {
        this.mediaPlayerListener.onAdPause();
      }
      pauseCountdown();
      reportPauseEvent();
      gdtTrackData.setType(2);
    }
  }

  /**
   * 继续播放
   */
  private void doResume() {
    // Acts only while paused; the player actually plays only if autoPlay is also true. The seek
    // goes through seekToPosition, so a saved point within one second of the end restarts at 0.
    if (playerView.getPlayer() != null && !playerView.getPlayer().getPlayWhenReady()) {
      this.playWhenReady = true;
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
      // 跳转到暂停时的位置
      if (getData() != null){
        seekToPosition(PositionManager.getInstance().getPosition(getData().requestId));
      }
      // 恢复事件
      if (this.mediaPlayerListener != null) {
        this.mediaPlayerListener.onAdResume();
      }
    }
  }

  /**
   * 暂停
   */
  public void pausePlayback() {
    // Same steps as doPause, except the listener is told only after the report is sent.
    if (playerView.getPlayer() != null && playerView.getPlayer().getPlayWhenReady()) {
      // 记录播放状态
      this.playWhenReady = false;
      // 记录播放位置
      PositionManager.getInstance().setPosition(getData().requestId,
          playerView.getPlayer().getCurrentPosition());
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
      pauseCountdown();
      reportPauseEvent();
      gdtTrackData.setType(2);
      // 暂停事件
      if (this.mediaPlayerListener != null) {
        this.mediaPlayerListener.onAdPause();
      }
    }
  }

  /**
   * Seeks to the position PositionManager saved, through seekTo, so unlike doResume no near-end
   * reset is applied.
   */
  public void resumeAtSavedPosition(int position) {
    if (playerView.getPlayer() != null && !playerView.getPlayer().getPlayWhenReady()) {
      this.playWhenReady = true;
      playerView.getPlayer().setPlayWhenReady(this.playWhenReady && this.autoPlay);
      if (getData() != null){
        seekTo(PositionManager.getInstance().getPosition(getData().requestId));
      }
      // 恢复事件
      if (this.mediaPlayerListener != null) {
        this.mediaPlayerListener.onAdResume();
      }
    }
  }

  @Override
  public void openFullScreen() {
    // 暂停
    pausePlayback();
    // Playback is paused, with position saved and a pause reported, before the base class opens
    // full screen.
    super.openFullScreen();
  }



  public void pauseFromUser() {
    // 暂停
    pausePlayback();
  }

  /**
   * 暂停计时
   */
  private void pauseCountdown() {
    if (countdown != null) {
      countdown.pause();
    }
  }

  /**
   * 开始计时
   */
  protected void startCountdown() {
    if (countdown != null) {
      countdown.start();
    }
  }

  public TouchInfo getGdtTrackData() {
    return gdtTrackData;
  }

  public int getTimePoint() {
    // Elapsed whole seconds, truncated: showTime 15000 and remaining 6400 give 8600 / 1000 = 8.
    // endTime gets the raw value; only the return is clamped, so a negative result (remaining above
    // showTime) returns 0.
    int time = (int) ((showTime - getRemainTime()) / 1000);
    gdtTrackData.setEndTime(time);
    Logger.log("getTimePoint:" + time);
    return time <= 0 ? 0 : time;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // Timer callbacks are connected only while attached; onDetachedFromWindow clears them again.
    countdown.setProgressListener(this);
    countdown.setStateListener(this);
  }


  @Override
  public void onGlobalLayout(){
    // Ads whose style type is 60 skip the base class's layout handling.
    if (getData() != null && getData().style.type == 60){
      // 类型 60 不处理
    }else{
      super.onGlobalLayout();
    }

  }

  @Override
  protected void onDetachedFromWindow() {
    // Order matters: the timer stops first, then adData2 gets the position (which also saves it to
    // PositionManager), then the player is released and the volume observer unregistered.
    attached = false;
    countdown.setProgressListener(null);
    countdown.setStateListener(null);
    countdown.stop();
    if (adData2 != null) {
      adData2.retryCount = 0;
      adData2.reportStatus = getCurrentPosition();
    }
    releasePlayer();
    if (volumeObserver != null) {
      volumeObserver.unregister();
    }
    Logger.log("BaseVideoAdView onDetachedFromWindow");
    super.onDetachedFromWindow();
  }

  /**
   * The layout must contain the ExoPlayerView found by initListeners.
   */
  public abstract int getLayoutId();

  /**
   * Returns null when either the view or its player is missing.
   */
  public SimpleExoPlayer getPlayer() {
    return playerView != null && playerView.getPlayer() != null ? playerView.getPlayer() : null;
  }


  // 视频显示回调
  private com.google.android.exoplayer2.video.VideoListener videoListener = new com.google.android.exoplayer2.video.VideoListener() {

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame() {
      // This flag gates the end reports in releasePlayer and onFinish; onScrollChanged is then
      // called so the base class runs that handling as soon as a frame shows.
      firstFrameRendered = true;
      onScrollChanged();
    }
  };

  @Override
  public void performDefaultClick() {
    // Stops playback by clearing playWhenReady directly, so unlike pausePlayback it neither pauses
    // the countdown nor reports a pause.
    handleAdClick();
    if (playerView.getPlayer() != null) {
      //记录播放状态
      playWhenReady = false;
      playerView.getPlayer().setPlayWhenReady(playWhenReady);
    }
  }

  @Override
  public void closeWithCode(int code){
    Logger.log("onAdClose:" + code);
    // The flag is set before the base class handles the close, so it is already true during that
    // call.
    adClosed = true;
    super.closeWithCode(code);
  }

  // 播放计时器回调
  @Override
  public void onFinish() {
    // Runs when the countdown ends: the position is saved, setAutoPlay(false) stops the player, an
    // end report with code 1 goes out only after a rendered frame, and the listener gets onAdStop.
    Logger.log("onTimeUp: ");
    if (playerView != null && playerView.getPlayer() != null) {
      // 记录播放位置
      PositionManager.getInstance().setPosition(getData().requestId,
          playerView.getPlayer().getCurrentPosition());
    }
    setAutoPlay(false);
    if (firstFrameRendered) {
      reportTrackEvent(1);
    }
    if (mediaPlayerListener != null) {
      mediaPlayerListener.onAdStop();
    }
  }
  // 上报跟踪
  public void reportTrackEvent(int code) {
    // getTimePoint also writes endTime itself, so it is set twice to the same value. With a begin
    // time of 0 and nothing remaining, both frame flags become 1.
    gdtTrackData.setEndTime(getTimePoint());
    // playFirstFrame 1 when the time point is 0, playLastFrame 1 when no time remains.
    gdtTrackData.setPlayFirstFrame(gdtTrackData.getBeginTime() == 0 ? 1 : 0);
    gdtTrackData.setPlayLastFrame(getRemainTime() == 0 ? 1 : 0);
    if (adData2 != null) {
      AdListenerHolder.getListener().onVideoEnd(this, adData2, code);
    }
  }

  /**
   * If the reset branch runs, it sets the begin time to 0, but the line after it overwrites that
   * with getTimePoint.
   */
  public void finishAd() {
    // 剩余不足1s或者播放结束，清除时间点
    if ((countdown != null && countdown.getRemainingTime() < 1000)
        || (playerView.getPlayer() != null
        && playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED)) {
      PositionManager.getInstance().setPosition(getData().requestId, 0L);
      if (playerView.getPlayer() != null) {
        playerView.getPlayer().seekTo(0L);
      }
      countdown.seekTo(0L);
      gdtTrackData.setBeginTime(0);
      gdtTrackData.setType(3);
      gdtTrackData.setPlayFirstFrame(1);
      gdtTrackData.setPlayLastFrame(0);
    }
    gdtTrackData.setBeginTime(getTimePoint());
    gdtTrackData.setStatus(0);
    if (adData2 != null) {
      AdListenerHolder.getListener().onVideoStart(this, adData2);
    }
    if (getData() != null){
      // This flag is what preparePlayer checks through isFlagged to choose type 2 instead of 1 on
      // a later prepare.
      PositionManager.getInstance().markFlagged(getData().requestId);
    }
  }

  /**
   * Sets the same frame flags as reportTrackEvent with status 0, then notifies onVideoPause.
   */
  private void reportPauseEvent() {
    gdtTrackData.setEndTime(getTimePoint());
    gdtTrackData.setStatus(0);
    gdtTrackData.setPlayFirstFrame(gdtTrackData.getBeginTime() == 0 ? 1 : 0);
    gdtTrackData.setPlayLastFrame(getRemainTime() == 0 ? 1 : 0);
    if (adData2 != null) {
      AdListenerHolder.getListener().onVideoPause(this, adData2);
    }
  }

  /**
   * Marks a fresh start from 0 with type 3 before notifying onVideoReplay.
   */
  private void reportReplayEvent() {
    gdtTrackData.setBeginTime(0);
    gdtTrackData.setPlayFirstFrame(1);
    gdtTrackData.setType(3);
    gdtTrackData.setStatus(0);
    if (adData2 != null) {
      AdListenerHolder.getListener().onVideoReplay(this, adData2);
    }
  }

  // 播放器事件监听
  private class PlayerEventListener implements Player.EventListener {

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      // The player's own flag is copied back so later calls combine it with autoPlay correctly.
      BaseVideoAdView.this.playWhenReady = playWhenReady;
      if (playWhenReady && playbackState == Player.STATE_READY) {
        Logger.log("onPlayerStateChanged: actually playing media");
      }
      String stateString;
      switch (playbackState) {
        case Player.STATE_IDLE:
          hideController();
          stateString = "ExoPlayer.STATE_IDLE      -";
          break;
        case Player.STATE_BUFFERING:
          // Buffering pauses the countdown so buffering time is not counted as watched; status 1
          // marks the stall.
          pauseCountdown();
          gdtTrackData.setStatus(1);
          stateString = "ExoPlayer.STATE_BUFFERING -";
          break;
        case Player.STATE_READY:
          // 播放
          if (playWhenReady) {
            gdtTrackData.setStatus(0);
            playerView.setControllerHideOnTouch(true);
            // Before the countdown starts, it is moved to the player's content position so the
            // timer matches the video after a seek or buffering.
            countdown.seekTo(playerView.getPlayer().getContentPosition());
            startCountdown();
          } else {
            pauseCountdown();
          }
          stateString = "ExoPlayer.STATE_READY     -";
          break;
        case Player.STATE_ENDED:
          hideController();
          // A finished video clears the saved position, so the next prepare starts from the
          // beginning.
          PositionManager.getInstance().setPosition(getData().requestId, 0L);
          stateString = "ExoPlayer.STATE_ENDED     -";
          break;
        default:
          stateString = "UNKNOWN_STATE             -";
          break;
      }
      Logger.log("changed state to " + stateString + " playWhenReady: " + playWhenReady);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
      handlePlayerError(e);
    }
  }

  @Override
  public void onVolumeChanged(int currentVolume) {
    if (playerView != null && playerView.getPlayer() != null) {
      // A volume of 0 from the observer mutes the player and any other value unmutes it,
      // overriding an earlier setMuteMode choice.
      if (currentVolume == 0) {
        // 静音
        setMuteMode(true);
      } else {
        // 取消静音
        setMuteMode(false);

      }
    }
  }

  /**
   * Subclass hook called after the player's volume changes; it is not called when no player
   * exists.
   */
  public abstract void onMuteChanged(boolean muteMode);
}
