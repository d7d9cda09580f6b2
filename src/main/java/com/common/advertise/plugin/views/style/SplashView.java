/*
 * Shows a full-screen splash ad, either an image (style type 12) from a local cache or the
 * network, or a muted video (type 50) from a local cache, and turns the configured interaction
 * style into an ad click: a floating button, a shake or flip sensed by the accelerometer, or an
 * upward fling on the image. renderAd binds the data, picks which guide layout to show and starts
 * loading the material. Once the material is on screen, onSuccess marks the ad as shown and starts
 * the countdown, possibly after a delay timer. In sandbox mode it then records daily exposure
 * counts in SharedPreferences; otherwise it reports exposure. Window attach and detach re-wire the
 * timer and sensor listeners, and the countdown end or an image failure hands control to an
 * optional time-up listener.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.image.ImageException;
import com.common.advertise.plugin.image.ImageListener;
import com.common.advertise.plugin.image.ImageLoader;
import com.common.advertise.plugin.image.ImageResult;
import com.common.advertise.plugin.config.Config;
import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.ClickInteractionType;
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.ExternalFileHelper;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.PlaybackTimer.OnProgressListener;
import com.common.advertise.plugin.utils.PlaybackTimer.StateListener;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.ExVideoView;
import com.common.advertise.plugin.views.widget.JumpButton;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;

import java.io.File;
import java.util.Locale;

/**
 * Acts as its own gesture, touch, image-load and countdown listener, so callbacks from the gesture
 * detector, the image loader and countDownTimer all land on this one object and share its fields.
 */
public class SplashView extends BaseAdView implements GestureDetector.OnGestureListener,
        View.OnTouchListener, ImageListener, OnProgressListener, StateListener {
    private final String TAG = "Splash";
    private NetworkImageView flipperImage;
    private ExVideoView videoView;
    private LabelView tipsTv;

    /**
     * Stays -1 (no delay) unless renderAd sees a positive configured delay. While negative,
     * onSuccess shows the label at once; otherwise the label appears only when delayTimer
     * finishes.
     */
    private long countDownDelay = -1;

    /**
     * Label prefix set in renderAd; onProgress appends the remaining whole seconds to it.
     */
    private String tipsText;

    /**
     * Set once countDownTimer has been started, so a later re-attach restarts countDownTimer
     * directly instead of running the delay phase again through initListeners.
     */
    private boolean timeupFlag = false;
    // 控制是否所有View都创建完成，可以进行渲染了
    private boolean attached = false;
    // 控制是否展现过广告，只有展现以后才去发送计时任务
    private boolean adShown = false;
    /**
     * When false, initListeners starts neither timer, so no countdown text appears and the timer
     * never calls onFinish.
     */
    private boolean countDownShow;

    /**
     * Countdown length in milliseconds; onFinish also reports it as the full show duration.
     */
    private long showTime;
    private long nextShowTime;

    private GestureDetector gestureDetector;

    private NetworkImageView mImage;
    private JumpButton jumpButton;

    private ImageView jumpIcon;
    private TextView jumpDetail;

    private TextView shakeTitle;
    private TextView shakeTtileDesc;
    private LinearLayout shakeLayout;
    private TextView flipTitle;
    private TextView flipTtileDesc;
    private LinearLayout flipLayout;
    private TextView upTitle;
    private TextView upTtileDesc;
    private LinearLayout upLayout;
    private Vibrator vibrator;
    /**
     * Previous accelerometer reading, used by the shake detector to get the per-axis change
     * between accepted samples.
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    private SensorManager mSensorManager;

    private float[] mGravity = new float[3];
    private float[] mLastGravity = new float[3];
    private int mSensorState = 0;
    /**
     * Z readings of successive samples; the flip detector looks for a sign change between them.
     */
    private float currentZ;
    private float previousZ;

    /**
     * Time of the last sample the shake detector accepted; samples less than 50 ms after it are
     * dropped.
     */
    private long lastSensorTime;
    /**
     * Time of the last shake or flip that became a click; both gestures are ignored for 3000 ms
     * after it.
     */
    private long lastShakeTime;

    private Context mContext;

    /**
     * Timers are built here so that onAttachedToWindow, onDetachedFromWindow and getRemainTime can
     * use them before any ad is rendered.
     */
    public SplashView(Context context) {
        super(context);
        this.mContext = context;
        initTimers();
    }

    /**
     * countDownTimer drives the visible countdown and calls back into this view; delayTimer only
     * waits countDownDelay before starting it; timeUpListener is the outside listener set through
     * setOnTimeUpListener.
     */
    private PlaybackTimer countDownTimer;
    private PlaybackTimer delayTimer;
    private StateListener timeUpListener;
    private void initTimers() {
        countDownTimer = new PlaybackTimer();
        delayTimer = new PlaybackTimer();
    }

    /**
     * Inflates the splash layout into this view and looks up its children by resource name or id.
     * adShown is reset so a freshly inflated view reports no exposure until its material is
     * displayed. The gesture detector and sensor listener are created here, but the sensor is
     * registered only in renderAd and onAttachedToWindow, and only for the shake and flip styles.
     */
    @Override
    protected void initContentView() {
        adShown = false;
        LayoutInflater.from(getContext()).inflate(AdViewType.SPLASH.getLayoutId(), this, true);

        tipsTv = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        // Closing from the label reports how long the ad was shown as showTime minus the
        // countdown's remaining time, for example 5000 - 2000 = 3000 ms, before reporting the
        // close and calling closeWithCode(2).
        tipsTv.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                Logger.debug("---------------onAdClose----");
                AdEventTracker.getInstance().reportShowDuration(getData(), getShowTime() - getRemainTime());
                AdEventTracker.getInstance().reportClose(getData());
                closeWithCode(2);
            }
        });
        flipperImage = (NetworkImageView) ViewUtils.findViewByResName(this, R.string._ad_flipper);
        // Images are cropped to fill the view; the decode callbacks below apply CENTER_CROP again
        // when the scaled height exceeds the view height.
        flipperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoView = (ExVideoView) ViewUtils.findViewByResName(this, R.string._ad_video);
        jumpButton = (JumpButton) ViewUtils.findViewByResName(this,
                R.string._ad_splash_jump_button);
        // A jump-button click is reported and then goes through performDefaultClick, so the
        // SLIDE_UP rule there applies to it as well.
        if (jumpButton != null) {
            jumpButton.setClickable(true);
            jumpButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdEventTracker.getInstance().reportClick(getData());

                    performDefaultClick();
                }
            });
        }
        jumpIcon = (ImageView) ViewUtils
                .findViewByResName(this, R.string._ad_splash_jump_icon);
        jumpDetail = (TextView) ViewUtils.findViewByResName(this,
                R.string._ad_splash_jump_detail);

        // Floating jump image that renderAd sizes, loads and wires to a click.
        mImage = this.findViewById(R.id.jump_image);

        vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
        shakeLayout = this.findViewById(R.id.shake_layout);
        shakeTitle = this.findViewById(R.id.shake_title);
        shakeTtileDesc = this.findViewById(R.id.shake_desc);
        shakeImage = this.findViewById(R.id.shake_img);
        flipLayout = this.findViewById(R.id.flip_layout);
        flipTitle = this.findViewById(R.id.flip_title);
        flipTtileDesc = this.findViewById(R.id.flip_desc);

        upLayout = this.findViewById(R.id.up_layout);
        upTitle = this.findViewById(R.id.up_title);
        upTtileDesc = this.findViewById(R.id.up_desc);
        // This view is the gesture listener; it gets events only through the touch listener
        // installed on flipperImage below.
        gestureDetector = new GestureDetector(this);


        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorListener = new SensorListener();

        // Touches on the image feed the gesture detector so that an upward fling can count as a
        // click.
        flipperImage.setOnTouchListener(this);

    }

    private ImageView shakeImage;
    private SensorListener mSensorListener;

    /**
     * Turns accelerometer samples into an ad click for the shake styles and the FLIP style. Each
     * event reads getData(), so it must be registered only while data is bound. renderAd registers
     * it after binding, and onAttachedToWindow checks for null data first.
     */
    public class SensorListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long diffTime = 0;
            // Shake detection: speed is the length of the change vector divided by the elapsed
            // milliseconds, times 100. For a change of (3, 4, 0) over 100 ms, sqrt(9 + 16) / 100 *
            // 100 = 5, and a click fires when this reaches shake_angle.
            if (getData().splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE
                    || getData().splashSetting.splash_style == ClickInteractionType.SHAKE) {
                diffTime = currentTime - lastSensorTime;
                if (diffTime < 50) {
                    return;
                }
                lastSensorTime = currentTime;
                // 获取xyz变化的加速度值
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // 计算xyz变化总值，为了判断是否达到晃动阈值
                float xVar = x - lastX;
                float yVar = y - lastY;
                float zVar = z - lastZ;

                lastX = x;
                lastY = y;
                lastZ = z;

                double speed = Math.sqrt(xVar * xVar + yVar * yVar + zVar * zVar)
                        / diffTime * 100;
                if (speed >= getData().splashSetting.shake_angle) {

                    // The 3000 ms cooldown keeps one shake from producing several clicks. A short
                    // 200 ms vibration confirms the trigger before the click is reported and
                    // handled.
                    if (currentTime - lastShakeTime < 3000) {
                        return;
                    }
                    vibrator.vibrate(200);

                    AdEventTracker.getInstance().reportClick(getData());

                    performDefaultClick();
                    Logger.debug("摇一摇");
                    lastShakeTime = currentTime;
                }
            }
            // Flip detection uses only accelerometer events. It returns early when less than 50 ms
            // have passed since lastSensorTime, which only the shake branch updates.
            if (getData().splashSetting.splash_style == ClickInteractionType.FLIP) {
                if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                    return;
                }
                if (currentTime - lastSensorTime < 50) {
                    return;
                }
                currentZ = event.values[2];
                // 乘积小于0说明变号了，有翻转动作
                if (currentZ * previousZ < 0) {
                    // Z轴的变化大于10 避免误触发
                    if (Math.abs(currentZ - previousZ) > 10) {
                        Logger.debug("suhuazhi Flip->" + currentZ + ",preZ" + previousZ);
                        // A flip rejected by the cooldown returns before previousZ is updated, so
                        // the earlier reading is kept for the next comparison.
                        if (currentTime - lastShakeTime < 3000) {
                            return;
                        }
                        vibrator.vibrate(200);

                        AdEventTracker.getInstance().reportClick(getData());

                        performDefaultClick();
                        Logger.debug("翻转");
                        lastShakeTime = currentTime;
                    }
                }
                previousZ = currentZ;

            }
        }
    }

    /**
     * Returns whatever the detector reports. Because onDown returns false, a press is not consumed
     * here, and the image's click listener still receives taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Only an upward fling of more than 100 px can click, and only for SLIDE_UP. For example, a
     * start y of 900 and an end y of 700 give 200. It calls handleAdClick directly, bypassing
     * performDefaultClick's rule that drops clicks for a non-clickable SLIDE_UP image. Flings of
     * over 100 px in the other three directions are consumed with no action.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getY() - e2.getY() > 100) {
            if (getData() != null) {
                if (getData().splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
                    Logger.debug("上滑");

                    AdEventTracker.getInstance().reportClick(
                            getData());
                    handleAdClick();
                }
            }

            return true;
        }
        if (e1.getY() - e2.getY() < -100) {
            return true;
        }
        if (e1.getX() - e2.getX() > 100) {
            return true;
        }
        if (e1.getX() - e2.getX() < -100) {
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Applies the ad data in a fixed order: label text and delay, sensor registration, the guide
     * or button layout for the interaction style, the label's hidden state, and the countdown
     * settings. It then loads the material, and wires the floating image's click last. Showing the
     * ad and starting timers wait for onSuccess.
     */
    @Override
    protected void renderAd(AdData3 data) {
        tipsText = data.style.labelConfig.text;
        tipsTv.bind(data);

        // A zero or negative configured delay leaves the previous value, initially -1, in place.
        if (data.style.splashAdConfig.countDownDelay > 0) {
            countDownDelay = data.style.splashAdConfig.countDownDelay;
        }
        // Shake styles sample at game rate and FLIP at normal rate; onAttachedToWindow repeats the
        // same choice, and onDetachedFromWindow unregisters.
        if (data.splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE
                || data.splashSetting.splash_style == ClickInteractionType.SHAKE) {
            mSensorManager.registerListener(mSensorListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        }

        if (data.splashSetting.splash_style == ClickInteractionType.FLIP) {
            mSensorManager.registerListener(mSensorListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);

        }

        // Button styles. A null style shows the floating button only when floatButtonShow is true;
        // otherwise a null style falls through to the final else.
        if ((data.splashSetting.splash_style == null
                && data.style.splashAdConfig.floatButtonShow == true)
                || data.splashSetting.splash_style == ClickInteractionType.BUTTON
                || data.splashSetting.splash_style == ClickInteractionType.BUTTON_SHOCK
                || data.splashSetting.splash_style == ClickInteractionType.BUTTON_WITH_GUIDE) {
            if (mImage != null) {
                if (data.style.splashAdConfig.floatButtonConfig != null && !TextUtils
                        .isEmpty(data.style.splashAdConfig.floatButtonConfig.buttonImage)) {
                    // Both success and failure make the button visible, so it appears even when
                    // its image fails or takes longer than 2000 ms.
                    mImage.setTimeout(2000);
                    mImage.setImageListener(new ImageListener() {
                        @Override
                        public void onSuccess(ImageResult result) {
                            mImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(ImageException e) {
                            mImage.setVisibility(View.VISIBLE);
                        }
                    });
                    // style改变宽高使用,先缩放，然后调整大小
                    if (data.style.splashAdConfig.floatButtonConfig.margin != null) {
                        final Magin margin = data.style.splashAdConfig.floatButtonConfig.margin;
                        ViewGroup.LayoutParams lp = mImage.getLayoutParams();
                        ViewGroup.MarginLayoutParams params = null;
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            params = (ViewGroup.MarginLayoutParams) lp;
                        } else {
                            params = new ViewGroup.MarginLayoutParams(lp);
                        }
                        if (data.style.splashAdConfig.floatButtonConfig.imageSize != null) {
                            Size size = data.style.splashAdConfig.floatButtonConfig.imageSize;
                            if (size.width > 0 && size.height > 0) {
                                params.width = getContext().
                                        getResources().getDisplayMetrics().widthPixels -
                                        margin.left - margin.right;
                                params.height = size.height * params.width / size.width;

                                params.setMargins(margin.left, 0, margin.right, margin.bottom);
                            }
                        }
                    }
                    mImage.loadImage(
                            data.style.splashAdConfig.floatButtonConfig.buttonImage, 0);
                } else {
                    mImage.setVisibility(View.VISIBLE);
                }
            }
        } else if (data.splashSetting.splash_style == ClickInteractionType.SHAKE) {
            shakeLayout.setVisibility(View.VISIBLE);
            shakeTitle.setText(data.splashSetting.guide_text);
            shakeTtileDesc.setText(data.splashSetting.jump_text);
        } else if (data.splashSetting.splash_style == ClickInteractionType.FLIP) {
            flipLayout.setVisibility(View.VISIBLE);
            flipTitle.setText(data.splashSetting.guide_text);
            flipTtileDesc.setText(data.splashSetting.jump_text);
        } else if (data.splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE) {
            shakeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getData() != null) {
                        AdEventTracker.getInstance().reportClick(
                                getData());

                        performDefaultClick();
                    }
                }
            });
            shakeLayout.setVisibility(View.VISIBLE);
            shakeTitle.setText(data.splashSetting.guide_text);
            shakeTtileDesc.setText(data.splashSetting.jump_text);
        } else if (data.splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
            upLayout.setVisibility(View.VISIBLE);
            upTitle.setText(data.splashSetting.guide_text);
            upTtileDesc.setText(data.splashSetting.jump_text);
        } else {
            if (!AdManager2.isSandbox()) {
                if (data.style.splashAdConfig.jumpButtonConfigPgy != null
                        && data.style.splashAdConfig.jumpButtonConfigPgy.show) {
                    mImage.setVisibility(View.GONE);
                    jumpButton.bind(data, jumpDetail, jumpIcon);
                    Logger.debug("---------------setJumpButtonVisible----");
                }
            }

        }

        // INVISIBLE keeps the label's layout space while it waits; onSuccess or the end of the
        // delay timer makes it visible.
        tipsTv.setCloseImageVisible(false);
        tipsTv.setVisibility(View.INVISIBLE);
        Logger.debug("---------------setCloseImageVisible----");

        long showTime = data.style.splashAdConfig.showTime;

        boolean countDownShow = data.style.splashAdConfig.countDownShow;
        this.showTime = showTime;
        this.countDownShow = countDownShow;

        // Without an application context nothing is loaded, so neither onSuccess nor onFailure
        // runs for this render.
        Context context = AdManager2.getAppContext();

        if (context == null) {
            return;
        }

        // In sandbox mode, clicks on the image and video go straight to performDefaultClick and
        // are not reported through the tracker.
        if (AdManager2.isSandbox()) {

            if (data.style.splashAdConfig.imageConfig != null) {
                OnClickListener listener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getData() != null) {
                            performDefaultClick();
                        }
                    }
                };

                // A disabled view does not pass touches to its OnTouchListener, so a non-clickable
                // SLIDE_UP image is still enabled to keep fling detection working. Its taps are
                // then dropped by performDefaultClick.
                if (data.style.splashAdConfig.imageConfig.clickable == false
                        && data.splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
                    flipperImage.setEnabled(true);
                } else {
                    flipperImage.setEnabled(data.style.splashAdConfig.imageConfig.clickable);
                }
                flipperImage.setOnClickListener(listener);
                videoView.setEnabled(data.style.splashAdConfig.imageConfig.clickable);
                videoView.setOnClickListener(listener);
            }
        }

        Logger.debug("---------------setCloseImageVisible----"+String.valueOf(countDownShow));
        String packageName = context.getPackageName();
        // Cached files are looked up by the last path segment of the material URL:
        // ".../img/pic.jpg" gives "pic.jpg", and a URL with no slash is used whole.
        String localImagePath = ExternalFileHelper.getExternalFilePath(context, "MzAdFile");

        Logger.debug("data.style.type:" + data.style.type);
        // Each image URL is looked up in the MzAdFile cache first. When preloadingMaterial is
        // empty, the MzSplashFile cache is tried next and then the network with an explicit
        // listener; otherwise the network is used with loadImage.
        if (data.style.type == 12) {
            videoView.setVisibility(View.GONE);
            // 如果是图片类广告则隐藏已经创建videoView
            for (String url : data.material.image) {
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                if (fileExists(localImagePath + fileName)) {
                    Logger.debug("loadimg from path:" + localImagePath + fileName);
                    ImageLoader.getInstance().decodeFileAsync((localImagePath + fileName), new ImageListener() {
                        @Override
                        public void onSuccess(final ImageResult result) {
                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap is scaled to the view width. For a 1080 px wide
                                    // view and a 720x1600 bitmap, the scale is 1.5 and the scaled
                                    // height is 2400, so a 2340 px tall view gets CENTER_CROP.
                                    if (result.bitmap != null) {
                                        BitmapDrawable bd = new BitmapDrawable(result.bitmap);
                                        int screenWidth = getWidth();
                                        int screenHeight = getHeight();
                                        float scale = (float) screenWidth / (float) result.bitmap.getWidth();
                                        int scaleHeight = (int) ((float) result.bitmap.getHeight() * scale);
                                        Logger.debug(String.format("screenWidth:%s,screenHeight:%s,scale:%s,scaleHeight:%s",
                                                String.valueOf(screenWidth),
                                                String.valueOf(screenHeight),
                                                String.valueOf(scale),
                                                String.valueOf(scaleHeight)));
                                        if (scaleHeight > screenHeight) {
                                            flipperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                        flipperImage.setImageDrawable(bd);
                                        SplashView.this.onSuccess(null);
                                    } else {
                                        SplashView.this.onFailure(null);
                                    }
                                }
                            };
                            // Posting moves the ImageView update and the countdown start onto this
                            // view's UI thread, whatever thread the decoder called back on.
                            post(run);
                        }

                        @Override
                        public void onFailure(final ImageException e) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    SplashView.this.onFailure(e);
                                }
                            });
                        }
                    });
                    // The countdown and exposure start through onSuccess(null) once the decoded
                    // image is shown. onSuccess never reads its argument, so null is accepted.
                    continue;
                } else {
                    if (TextUtils.isEmpty(data.preloadingMaterial)) {
                        String splashPath = ExternalFileHelper.getExternalFilePath(context, "MzSplashFile");
                        if (fileExists(splashPath + fileName)) {
                            Logger.debug("loadimg from path:" + splashPath + fileName);
                            ImageLoader.getInstance().decodeFileAsync((splashPath + fileName), new ImageListener() {
                                @Override
                                public void onSuccess(final ImageResult result) {
                                    Runnable run = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.bitmap != null) {
                                                BitmapDrawable bd = new BitmapDrawable(result.bitmap);
                                                int screenWidth = getWidth();
                                                int screenHeight = getHeight();
                                                float scale = (float) screenWidth / (float) result.bitmap.getWidth();
                                                int scaleHeight = (int) ((float) result.bitmap.getHeight() * scale);
                                                Logger.debug(String.format("screenWidth:%s,screenHeight:%s,scale:%s,scaleHeight:%s",
                                                        String.valueOf(screenWidth),
                                                        String.valueOf(screenHeight),
                                                        String.valueOf(scale),
                                                        String.valueOf(scaleHeight)));
                                                if (scaleHeight > screenHeight) {
                                                    flipperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                }
                                                flipperImage.setImageDrawable(bd);
                                                SplashView.this.onSuccess(null);
                                            }
                                        }
                                    };
                                    post(run);
                                }

                                @Override
                                public void onFailure(final ImageException e) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SplashView.this.onFailure(e);
                                        }
                                    });
                                }
                            });
                            continue;
                        } else {
                            // Network fallback: the timeout comes from the cached config's wifi
                            // splash value, or is 1000 ms without a config. Because this view is
                            // the listener, onSuccess or onFailure follows the download.
                            Logger.debug("loadimgfrom url:" + url);
                            Config config = ConfigCache.getConfig();
                            tipsTv.setVisibility(View.INVISIBLE);
                            if (config != null) {
                                Logger.debug("REQ_IMG_TIMEOUT_SPLASH_WIFI:" + config._REQ_IMG_TIMEOUT_SPLASH_WIFI);
                                flipperImage.setTimeout(config._REQ_IMG_TIMEOUT_SPLASH_WIFI);
                            } else {
                                flipperImage.setTimeout(1000);
                            }
                            flipperImage.setImageListener(this);
                            flipperImage.loadImageWithListener(url, 0, this);
                        }
                    } else {
                        Logger.debug("loadimgfrom url:" + url);
                        Config config = ConfigCache.getConfig();
                        tipsTv.setVisibility(View.INVISIBLE);
                        if (config != null) {
                            Logger.debug("REQ_IMG_TIMEOUT_SPLASH_WIFI:" + config._REQ_IMG_TIMEOUT_SPLASH_WIFI);
                            flipperImage.setTimeout(config._REQ_IMG_TIMEOUT_SPLASH_WIFI);
                        } else {
                            flipperImage.setTimeout(1000);
                        }
                        flipperImage.setImageListener(this);
                        flipperImage.loadImage(url, 0);
                    }
                }
            }
        }

        // Video is played only from the MzAdFile cache. With no cached file there is no network
        // fallback; the view hides itself and reports that there is no ad.
        if (data.style.type == 50) {

            String url = data.material.videoUrl;
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (fileExists(localImagePath + fileName)) {
                Logger.debug("loadvideo from path:" + localImagePath + fileName);
                flipperImage.setVisibility(View.GONE);
                videoView.setVideoPath(localImagePath + fileName);
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The video plays muted, and onSuccess runs once it is prepared, which
                        // starts the countdown and exposure just as a displayed image does.
                        mp.setVolume(0, 0); //设置为静音
                        mp.start();
                        SplashView.this.onSuccess(null);
                    }
                });
            } else {
                Logger.debug("onNoAd:NoCache");
                this.setVisibility(View.GONE);
                notifyNoAd();
            }
        }

        // The style check reads the data passed to renderAd, while the report uses getData(). A
        // BUTTON_SHOCK tap vibrates for 1000 ms before the click is reported and handled.
        if (mImage != null) {
            mImage.setClickable(true);
            mImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (data.splashSetting.splash_style == ClickInteractionType.BUTTON_SHOCK) {
                        vibrator.vibrate(1000);
                    }
                    if (getData() != null) {
                        AdEventTracker.getInstance().reportClick(
                                getData());

                        performDefaultClick();
                    }
                }
            });
        }
    }

    /**
     * Exposure is reported from scroll or layout changes only after the material has been
     * displayed.
     */
    @Override
    public void onScrollChanged() {
        if (adShown) {
            notifyExposure();
        }
    }

    /**
     * Used to choose between a cached file and a network download; true also for a directory at
     * that path.
     */
    public boolean fileExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     * Remaining countdown time in milliseconds; the label's close handler subtracts it from
     * showTime.
     */
    public long getRemainTime() {
        return countDownTimer.getRemainingTime();
    }

    /**
     * Drops the click when the image is marked non-clickable and the style is SLIDE_UP; only the
     * fling path, which calls handleAdClick itself, then leads to the ad. Every other click source
     * passes through here.
     */
    @Override
    public void performDefaultClick() {
        if (getData().style.splashAdConfig.imageConfig != null
                && getData().style.splashAdConfig.imageConfig.clickable == false
                && getData().splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
            return;
        }
        handleAdClick();
    }

    /**
     * Reinstalls this view as countDownTimer's progress and state listener, since detaching
     * cleared both, and registers the sensor again for shake and flip styles. If the ad was
     * already shown, it restarts the countdown when that had begun, or otherwise re-runs
     * initListeners so the delay phase starts over.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        Logger.debug("splash onAttachedToWindow");
        attached = true;
        countDownTimer.setOnProgressListener(this);
        countDownTimer.setStateListener(this);

        AdData3 data = getData();
        if (mSensorManager != null && data != null) {
            if (data.splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE
                    || data.splashSetting.splash_style == ClickInteractionType.SHAKE) {
                mSensorManager.registerListener(mSensorListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_GAME);
            } else if (data.splashSetting.splash_style == ClickInteractionType.FLIP) {
                mSensorManager.registerListener(mSensorListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // 如果已经展现过了，那么重新进入的时候，需要重新启动销毁时的计时任务
        if (adShown) {
            if (timeupFlag) {
                countDownTimer.start();
            } else {
                initListeners();
            }
        }

    }

    /**
     * Stops the countdown and removes its listeners so a detached view gets no ticks or finish.
     * Clearing delayTimer's listener also keeps a pending delay from starting the countdown; the
     * sensor is unregistered so the shake and flip detectors stop.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        countDownTimer.setOnProgressListener(null);
        countDownTimer.setStateListener(null);
        countDownTimer.stop();
        delayTimer.setStateListener(null);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }

    /**
     * The listener is called when the countdown finishes and when the image fails to load.
     */
    public void setOnTimeUpListener(StateListener stateListener) {
        this.timeUpListener = stateListener;
    }

    /**
     * Takes the splash off the screen: it leaves the container it was added to.
     */
    public void dismiss() {
        // Only a ViewGroup parent can remove it; with no parent this does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Stops only the countdown; delayTimer keeps running.
     */
    public void cancelTimer() {
        countDownTimer.stop();
    }

    /**
     * Each tick rewrites the label as the prefix plus whole seconds left, truncated: 4999 ms shows
     * "4".
     */
    @Override
    public void onProgress(long milliSecondsUntilFinished) {
        long distanceShow = milliSecondsUntilFinished;
        boolean showNext = (distanceShow > 0) && (distanceShow < nextShowTime)
                && (distanceShow % showTime == 0);
        Logger.debug("onTick: time = " + milliSecondsUntilFinished + ", showNext = "
                + showNext);

        String tips = String.format(Locale.CHINESE, "%s %d", tipsText,
                milliSecondsUntilFinished / 1000);
        Logger.debug("onTick:" + tips);
        tipsTv.setText(tips);

    }

    /**
     * Reached through countDownTimer's state listener, so it runs only while the view is attached.
     */
    @Override
    public void onFinish() {
        Logger.debug("onTimeUp: ");
        // Time-up closes the ad, which the global listener always reports. The full showTime is reported as the
        // duration only when a timeUpListener is set.
        AdListenerHolder.getListener().onAdClosed(this.getData());
        if (timeUpListener != null) {
            AdEventTracker.getInstance().reportShowDuration(getData(), getShowTime());
            timeUpListener.onFinish();
        }
    }

    /**
     * Starts one of two paths, and only when countDownShow is true. With a 1500 ms delay and a
     * 5000 ms showTime, delayTimer waits 1500 ms and internalTimeUpListener then starts the 5000
     * ms countdown. With no delay, the countdown starts here and timeupFlag is set at once.
     */
    private void initListeners() {
        Logger.debug("onSuccess mCountDownTimer.start()");

        if (countDownShow) {
            if (countDownDelay > 0) {
                delayTimer.setDuration(countDownDelay);
                delayTimer.setStateListener(internalTimeUpListener);
                delayTimer.start();
            } else {
                countDownTimer.setDuration(showTime);
                countDownTimer.start();
                timeupFlag = true;
            }
        }
    }

    /**
     * Called once the material is visible: by the image loader, by the decode callbacks with null,
     * or by video preparation. The label appears now only when there is no delay. Timers start
     * only if the view is attached; otherwise adShown lets onAttachedToWindow start them later.
     */
    @Override
    public void onSuccess(ImageResult result) {
        if (getData() == null) {
            Logger.error("onSuccess callback, get data is null");
            return;
        }

        if (countDownDelay < 0) {
            tipsTv.setVisibility(View.VISIBLE);
        }

        if (attached) {
            initListeners();
        } else {
            Logger.debug("mAttached == false");
        }

        // 图片展示成功的回调中进行事件的上报
        adShown = true;

        if (AdManager2.isSandbox()) {
            long timeExpose = System.currentTimeMillis();
            Context mContext = AdManager2.getAppContext();
            // channel and appKey name the two SharedPreferences files; when empty they are filled
            // from the tracker's prefix and kept in AdManager2's static fields for later
            // exposures.
            if (TextUtils.isEmpty(AdManager2.channel)) {
                AdManager2.channel = AdEventTracker.getInstance().getNamePrefix() + ".server.splash";
            }
            if (TextUtils.isEmpty(AdManager2.appKey)) {
                AdManager2.appKey = AdEventTracker.getInstance().getNamePrefix() + ".splash";
            }
            SharedPreferences sharedPreferences_ = mContext.getSharedPreferences(AdManager2.channel,
                    mContext.MODE_PRIVATE);
            // Server limits are stored per mzId as "requestDuration_exposePerDay".
            sharedPreferences_.edit()
                    .putString(getData().mzId, getData().splashSetting.splash_request_duration
                            + "_" + getData().splashSetting.splash_expose_per_day).apply();
            Logger.debug("server splash setting:" + getData().splashSetting.splash_request_duration + "_" +
                    getData().splashSetting.splash_expose_per_day);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(AdManager2.appKey,
                    mContext.MODE_PRIVATE);
            Logger.debug("splash expose:" + timeExpose);
            int dayExpose = 0;
            // The client record per mzId is "lastExposeTime_count". The count carries over only
            // when AdUtils.isTimeAfterToday is true for the stored time: a same-day "T_2" becomes
            // "now_3", and any other becomes "now_1".
            String value = sharedPreferences.getString(getData().mzId, "");
            if (!TextUtils.isEmpty(value)) {
                long timeRequest = Long.parseLong(value.split("_")[0]);
                boolean isToday = AdUtils.isTimeAfterToday(timeRequest);
                Logger.debug("isToday:" + String.valueOf(isToday));
                if (isToday) {
                    dayExpose = Integer.parseInt(value.split("_")[1]);
                }
            }
            dayExpose = dayExpose + 1;
            sharedPreferences.edit().putString(getData().mzId, timeExpose
                    + "_" + dayExpose).apply(); // 后一个参数表示曝光次数，每次+1
            Logger.debug("client splash value:" + timeExpose + "_" + dayExpose);
        } else {
            // Outside sandbox mode exposure is reported at once; later scroll and layout callbacks
            // report it again through onScrollChanged.
            notifyExposure();
        }

    }

    @Override
    public void onGlobalLayout() {
        onScrollChanged();
    }

    /**
     * No countdown is started after a failure; if a time-up listener is set it is told to finish,
     * and otherwise the view stays as it is.
     */
    @Override
    public void onFailure(ImageException e) {
        Logger.debug("image load Error");
        if (timeUpListener != null) {
            Logger.debug("image onTimeUp");
            timeUpListener.onFinish();
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * delayTimer's state listener. When the delay ends it shows the label and starts the full
     * showTime countdown. It also sets timeupFlag, so a re-attach restarts the countdown rather
     * than the delay.
     */
    private PlaybackTimer.StateListener internalTimeUpListener = new StateListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            tipsTv.setVisibility(View.VISIBLE);
            countDownTimer.setDuration(showTime);
            countDownTimer.start();
            timeupFlag = true;
        }

    };

}
