/*
 * A half-screen ad banner that loads one ad in the background, slides and fades it in, counts
 * down, then slides it out. The attach methods size and measure the view, insert it into a
 * container and build both animators, so they must run before any show or dismiss. After setAdId,
 * load() starts LoadAdTask, which fetches the ad and either a cropped bitmap or HTML off the main
 * thread. applyResult then routes to showImage or loadHtml, and both reach onLoadComplete, which
 * shows the ad only if it arrived within the computed timeout. The State field moves
 * DISMISSED→SHOWING→SHOWED→DISMISSING→DISMISSED through the animator callbacks, while run() ticks
 * the countdown on a main-looper Handler.
 */
package com.common.advertise.plugin.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.config.Config;
import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.image.ImageLoader;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.BitmapUtils;
import com.common.advertise.plugin.utils.GpsUtils;
import com.common.advertise.plugin.utils.NetworkUtils;
import com.common.advertise.plugin.utils.StatusBarUtils;
import com.common.advertise.plugin.utils.ViewUtils;

/**
 * 半屏广告视图
 */
public class AdHalfScreenView extends LinearLayout implements Animator.AnimatorListener,
		GestureDetector.OnGestureListener, View.OnClickListener, Runnable {

	/**
	 * Holds the selected text color, the color state list for the light or dark variant, and a
	 * tint filter built from that color; it is handed to ShowListener.onShow so the host can style
	 * its own content to match the ad.
	 */
	public static class TextStyle {

		private boolean dark;
		private int textColor;
		private ColorStateList textColors;
		private ColorFilter colorFilter;

		TextStyle(Resources resources, boolean dark) {
			this.dark = dark;
			if (dark) {
				this.textColor = resources.getColor(R.color.pgy_ad_half_screen_text_color_dark_selected);
				this.textColors = resources.getColorStateList(R.color.half_screen_text_color_dark);
			} else {
				this.textColor = resources.getColor(R.color.pgy_ad_half_screen_text_color_light_selected);
				this.textColors = resources.getColorStateList(R.color.half_screen_text_color_light);
			}
			// SRC_IN keeps the source color only where the drawable has alpha, so icons keep their
			// shape but take textColor.
			this.colorFilter = new PorterDuffColorFilter(this.textColor, PorterDuff.Mode.SRC_IN);
		}

		public boolean isDark() {
			return dark;
		}

		public int getTextColor() {
			return textColor;
		}

		public ColorStateList getTextColors() {
			return textColors;
		}

		public ColorFilter getColorFilter() {
			return colorFilter;
		}
	}

	public interface ShowListener {

		void onShow(TextStyle style);
	}

	public interface DismissListener {

		void onDismiss();
	}

	private Activity activity;
	private WebView webView;
	private ImageView imageView;
	private View placeHolderView;
	private View imageParent;
	private TextView skipButton;

	private int containerWidth;
	private int placeHolderHeight;
	private int imageWidth;
	private int imageHeight;

	private ShowListener showListener;
	private DismissListener dismissListener;

	private State state = State.DISMISSED;
	/**
	 * Set by showAnimated and dismissAnimated; onPageFinished reports completion only while it is
	 * false, and refreshWebView reloads only while it is true.
	 */
	private boolean transitioning = false;
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;
	private boolean autoDismiss;

	/**
	 * In seconds. After a load it is replaced by the configured display time; with no config that
	 * becomes 0, so the first tick shows 0 and dismisses at once.
	 */
	private long countdownDuration = 3;
	private long countdown;
	private GestureDetector gestureDetector;
	/**
	 * Compared directly with MotionEvent distances, so it is in raw pixels, not scaled by density.
	 */
	private int swipeThreshold = 20;
	private Handler handler;

	private String adId;
	private AdData2 ad;
	private long loadStartTime;
	/**
	 * Budget in milliseconds from onLoadStart to onLoadComplete; it stays 0 until applyResult sets
	 * it.
	 */
	private long timeoutMillis;
	/**
	 * timedOut marks an ad that finished loading too late; with compensate from config and paused
	 * set by pause(), resume() can still show it.
	 */
	private boolean timedOut;
	private boolean compensate;
	private boolean paused;

	private LoadAdTask loadTask;

	public AdHalfScreenView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The context is the host's Activity (HalfScreenAd hands it in); any other context throws
		// ClassCastException here.
		this.activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout._ad_half_screen, this, true);
		this.webView = (WebView) ViewUtils.findViewByResName(this, R.string.web);
		// When location is off, the WebView is told the network is unavailable (the call passes
		// false); otherwise its network state is left as is.
		if(GpsUtils.getInstance().isLocationEnable() == false) {
			this.webView.setNetworkAvailable(GpsUtils.getInstance().isLocationEnable());
		}
		this.imageView = (ImageView) ViewUtils.findViewByResName(this, R.string.image);
		this.placeHolderView = ViewUtils.findViewByResName(this, R.string.place_holder);
		this.imageParent = ViewUtils.findViewByResName(this, R.string.image_parent);
		this.imageParent.setOnClickListener(this);
		this.skipButton = (TextView) ViewUtils.findViewByResName(this, R.string.skip);
		this.skipButton.setOnClickListener(this);
		ImageView rippleView = (ImageView) ViewUtils.findViewByResName(this, R.string.ripple);
		// The ripple background is applied only on API 21 and above; older devices keep whatever
		// the layout gives.
		if (rippleView!=null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            rippleView.setBackgroundResource(R.drawable._item_image_background);
        }
		// This view is the detector's listener; events reach it only through handleTouch.
		this.gestureDetector = new GestureDetector(this);

		// Stays hidden until showAnimated makes it visible.
		setVisibility(View.GONE);
	}

	public AdHalfScreenView attachTo(ViewGroup container) {
		int placeHolderHeight = getResources().getDimensionPixelOffset(R.dimen._ad_half_screen_place_holder_height);
		return attachWithPlaceHolder(container, placeHolderHeight);
	}

	/**
	 * 自定义占位区域高度
	 */
	public AdHalfScreenView attachWithPlaceHolder(ViewGroup container, int placeHolderHeight) {
		int imageHeight = getResources().getDimensionPixelOffset(R.dimen._ad_half_screen_height);
		return attachWithSizes(container, placeHolderHeight, imageHeight);
	}

	/**
	 * 自定义占位区域高度和广告图片高度
	 */
	public AdHalfScreenView attachWithSizes(ViewGroup container, int placeHolderHeight, int imageHeight) {
		// Total height is placeholder plus image height, e.g. 100 + 300 px gives a 400 px view
		// that slides in from y = -400.
		ViewGroup.LayoutParams params = placeHolderView.getLayoutParams();
		params.height = placeHolderHeight;
		placeHolderView.setLayoutParams(params);

		params = imageParent.getLayoutParams();
		params.height = imageHeight;
		imageParent.setLayoutParams(params);

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int measuredHeight = placeHolderHeight + imageHeight;
		int widthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		// Measured explicitly so the size is fixed before layout; the animators use the same
		// measuredHeight as their travel distance.
		measure(widthSpec, heightSpec);
		// 总控件大小
		containerWidth = screenWidth;
		this.placeHolderHeight = placeHolderHeight;
		// 图片大小
		imageWidth = screenWidth;
		this.imageHeight = imageHeight;

		Logger.log("attach: width=" + screenWidth + ", height=" + measuredHeight);
		// Index 1 places this after the container's first child; a container with no children
		// makes addView throw IndexOutOfBoundsException.
		container.addView(this, 1);

		startAnimations(measuredHeight);

		return this;
	}

	/**
	 * Only builds the two animator sets; they are started from showAnimated and dismissAnimated.
	 */
	private void startAnimations(int measuredHeight) {
		// Cubic Bézier easing with control points (0.33, 0) and (0.66, 1), slow at both ends.
		Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.66f, 1f);

		showAnimator = new AnimatorSet();
		showAnimator.setInterpolator(interpolator);
		showAnimator.setDuration(500);
		// The "y" property goes through setY, so the view moves from fully above its slot down to
		// 0 while fading in over 500 ms.
		ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(this, "y", -measuredHeight, 0);
		ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
		showAnimator.play(slideInAnimator).with(fadeInAnimator);
		showAnimator.addListener(this);

		hideAnimator = new AnimatorSet();
		hideAnimator.setInterpolator(interpolator);
		hideAnimator.setDuration(500);
		ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(this, "y", 0, -measuredHeight);
		ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
		hideAnimator.play(slideOutAnimator).with(fadeOutAnimator);
		hideAnimator.addListener(this);

	}

	@Override
	public void onAnimationStart(Animator animator) {
		// do nothing
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Both sets share this listener, so equality tells them apart. The end of show posts the
		// first countdown tick immediately, and the end of hide removes the view from layout.
		if (showAnimator.equals(animator)) {
			state = State.SHOWED;
			scheduleCountdown(0);
		} else if (hideAnimator.equals(animator)) {
			state = State.DISMISSED;
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// do nothing
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		// do nothing
	}

	/**
	 * 设置广告消失后状态栏使用的深色样式
	 */
	public AdHalfScreenView setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	/**
	 * 设置广告位ID
	 */
	public AdHalfScreenView setAdId(String adId) {
		this.adId = adId;
		return this;
	}

	public AdHalfScreenView load() {
		// Only the first call from DISMISSED starts a task; loadTask is never cleared, so later
		// calls return without reloading.
		if (!State.DISMISSED.equals(state)) {
			return this;
		}

		if (this.loadTask == null) {
			this.loadTask = new LoadAdTask(adId, this);
			this.loadTask.execute();
		}
		return this;
	}

	/**
	 * 展示静态图片
	 */
	private void showImage(Bitmap bitmap) {
		// The image path finishes synchronously, so onLoadComplete decides right away whether to
		// show.
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(bitmap);
		onLoadComplete();
	}

	/**
	 * 动态广告加载
	 */
	private void loadHtml(String htmlContent) {
		// In the HTML path, completion is reported later from onPageFinished rather than here.
		webView.setVisibility(View.VISIBLE);

		WebSettings settings = webView.getSettings();
		settings.setDisplayZoomControls(false);
		// 设置与Js交互的权限
		settings.setJavaScriptEnabled(true);
		// 设置允许JS弹窗
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Once a show or dismiss has begun, later page loads, such as the reload in
				// refreshWebView, do not trigger another onLoadComplete.
				if (!transitioning) {
					onLoadComplete();
				}
			}
		});

		// The encoding argument is null; the charset travels in the MIME type instead.
		webView.loadData(htmlContent, "text/html; charset=UTF-8", null);
	}

	private void refreshWebView() {
		// True only on the first tick after the show animation, before run() decrements countdown,
		// so the page reloads once per showing.
		if (transitioning && webView != null
				&& countdown == countdownDuration) {
			webView.reload();
		}
	}

	protected void onLoadStart() {
		loadStartTime = SystemClock.elapsedRealtime();
	}

	protected void onLoadComplete() {
		long end = SystemClock.elapsedRealtime();
		long spend = end - loadStartTime;

		Logger.log("spendTime: " + spend + "ms, timeout: " + timeoutMillis + "ms");
		// Example: a 1500 ms timeout with a 1200 ms load shows the ad; an 1800 ms load only sets
		// timedOut, leaving the ad for resume().
		if (spend < timeoutMillis) {
			/**
			 * 如果图片实际的加载时间小于规定的时间，则显示广告，
			 * 否则不显示该条广告
			 */
			show();
		} else {
			timedOut = true;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.equals(skipButton)) {
			// A skip is reported only when dismiss() actually began, i.e. the view was SHOWED.
			if (dismiss()) {
				if (ad != null) {
					ad.onSkip();
				}
			}
		} else if (view.equals(imageParent)) {
			if (ad != null) {
				ad.onClick(view.getContext());
			}
		}
	}

	private void scheduleCountdown(long delay) {
		// Created lazily on the main looper; dismissAnimated and release drop it, so each showing
		// gets a fresh handler.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.postDelayed(this, delay);
	}

	@Override
	public void run() {
		// Each tick displays the count and then decrements it. With countdownDuration 3, ticks at
		// 0, 1, 2 and 3 s display 3, 2, 1 and 0, and the tick showing 0 fails the > 0 test and
		// dismisses.
		updateSkipText();
		refreshWebView();

		if (countdown-- > 0) {
			scheduleCountdown(1000);
		} else {
			dismiss();
		}
	}

	private void updateSkipText() {
		String text = getResources()
				.getString(R.string._ad_half_screen_skip_text, String.valueOf(countdown));
		skipButton.setText(text);
	}

	public void show() {
		showAnimated(true);
	}

	public void showAnimated(boolean animated) {
		// Only a dismissed view can show. The unanimated path calls onAnimationEnd directly to
		// reach SHOWED and start the countdown.
		if (!State.DISMISSED.equals(state)) {
			return;
		}

		state = State.SHOWING;
		transitioning = true;

		countdown = countdownDuration;
		updateSkipText();

		setVisibility(View.VISIBLE);
		if (animated) {
			showAnimator.start();
		} else {
			onAnimationEnd(showAnimator);
		}

		// Status bar icons follow the ad's dark flag, and that same flag picks the TextStyle
		// passed to the listener.
		boolean dark = ad != null && ad.isDarkStyle();
		StatusBarUtils.setDarkIcon(activity, dark);

		if (showListener != null) {
			TextStyle style = new TextStyle(getResources(), dark);
			showListener.onShow(style);
		}

		if (ad != null) {
			// Exposure is reported whenever a show proceeds, including the no-animation show from
			// resume().
			ad.onExposure();
		}
	}

	public boolean dismiss() {
		return dismissAnimated(true);
	}

	public boolean dismissAnimated(boolean animated) {
		// Returns true only when dismissal starts from SHOWED; callers use that to decide whether
		// to report a skip.
		if (!State.SHOWED.equals(state)) {
			return false;
		}

		state = State.DISMISSING;
		transitioning = true;

		if (animated) {
			hideAnimator.start();
		} else {
			onAnimationEnd(hideAnimator);
		}

		// Removing the pending tick keeps run() from firing again on a view that is leaving.
		if (handler != null) {
			handler.removeCallbacks(this);
			handler = null;
		}

		// After dismissal, the status bar icon style comes from the autoDismiss flag.
		StatusBarUtils.setDarkIcon(activity, autoDismiss);

		if (dismissListener != null) {
			dismissListener.onDismiss();
		}

		return true;
	}

	/**
	 * 判断广告窗口是否已经消失
	 * @return true表示已经消失，false表示没有消失
	 */
	public boolean isDismissed() {
		return State.DISMISSED.equals(state);
	}

	/**
	 * 悬停
	 */
	public void pause() {
		// Dismisses only if fully shown; a timed-out ad is not discarded, so resume() can still
		// show it.
		paused = true;
		dismiss();
	}

	/**
	 * 恢复
	 */
	public void resume() {
		if (paused) {
			paused = false;
			// Shows at most once, without animation, and only when config allowed compensation and
			// the load had run past its timeout.
			if (compensate && timedOut) {
				timedOut = false;
				showAnimated(false);
			}
		}
	}

	/**
	 * 资源回收
	 */
	public void release() {
		if (loadTask != null) {
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so no result
			// is applied to this view.
			loadTask.cancel(true);
		}
		if (handler != null) {
			handler.removeCallbacks(this);
			handler = null;
		}
		activity = null;
		showListener = null;
		dismissListener = null;
	}

	public AdHalfScreenView setShowListener(ShowListener showListener) {
		this.showListener = showListener;
		return this;
	}

	public AdHalfScreenView setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	public boolean handleTouch(MotionEvent event) {
		// The host forwards touches; gestures count only while SHOWED, and false is always
		// returned so the host keeps handling the event.
		if (State.SHOWED.equals(state)) {
			gestureDetector.onTouchEvent(event);
			return false;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// skip
		if (distanceY > swipeThreshold && dismiss()) {
			if (ad != null) {
				ad.onSkip();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Measures the whole gesture: a start Y more than 20 px below the end Y counts as an
		// upward swipe.
		if (e1.getY() - e2.getY() > swipeThreshold) {
			// skip
			if (dismiss()) {
				if (ad != null) {
					ad.onSkip();
				}
			}
		}
		return false;
	}

	enum State {
		SHOWING, SHOWED, DISMISSING, DISMISSED
	}

	/**
	 * Copies the view's sizes in its constructor, i.e. when load() runs, so the sizes are 0 if
	 * load() runs before attach. Results are kept in fields on the worker thread and applied on
	 * the main thread in onPostExecute.
	 */
	static class LoadAdTask extends AsyncTask<Void, Void, AdData2> {

		private String adId;
		private AdHalfScreenView view;
		private Bitmap bitmap;
		private String htmlContent;
		private int containerWidth;
		private int placeHolderHeight;
		private int imageWidth;
		private int imageHeight;
		private long timeout;
		private long displayTime;
		private boolean compensate;

		LoadAdTask(String adId, AdHalfScreenView view) {
			this.adId = adId;
			this.view = view;
			this.containerWidth = view.containerWidth;
			this.placeHolderHeight = view.placeHolderHeight;
			this.imageWidth = view.imageWidth;
			this.imageHeight = view.imageHeight;
		}

		@Override
		protected void onPreExecute() {
			view.onLoadStart();
		}

		@Override
		protected AdData2 doInBackground(Void... params) {
			return loadAd(params);
		}

		@Override
		protected void onPostExecute(AdData2 adData) {
			applyResult(adData);
		}

		protected AdData2 loadAd(Void[] params) {
			AdData2 ad;
			try {
				// Computed here but measured from onPreExecute, so the budget covers the ad
				// request, the image download and the crop.
				timeout = computeTimeout();
				ad = AdLoaderManager.getInstance().loadAd(adId, -1L);
				if (ad == null) {
					Logger.log("no ad");
					return null;
				}
				htmlContent = ad.getHtmlContent();
				if (TextUtils.isEmpty(htmlContent)) {
					// Only the first image URL is used; an empty list throws, which the catch
					// below turns into a null result.
					String imageUrl = ad.getImageUrls().get(0);
					bitmap = ImageLoader.getInstance().load(imageUrl, 0, 0, 0.0F, -1L).bitmap;
					int cropMode = ad.getCropMode();
					// Cropped to the measured container, placeholder and image sizes according to
					// the ad's crop mode.
					bitmap = BitmapUtils.cropBitmap(bitmap, cropMode, containerWidth,
							placeHolderHeight, imageWidth, imageHeight);
				}
				Config config = ConfigCache.getConfig();
				if (config != null) {
					// Divided by 1000 and truncated into whole countdown seconds, e.g. 3500
					// becomes 3. With no config, displayTime stays 0 and compensate stays false.
					displayTime = config._DISPLAYTIME_HALFSCREEN / 1000;
					compensate = config._COMPEN_HALFSCREEN_DISPLAY;
				}
				return ad;
			} catch (Throwable e) {
				// Any failure, including errors, yields null, so nothing is shown and timedOut
				// stays false.
				Logger.log("load exception", e);
			}
			return null;
		}

		/**
		 * Returns 500 ms with no config. Otherwise it adds the request and image timeouts for the
		 * network type; service codes 1–4 pick a tier, and an unknown code or missing context
		 * falls back to the WiFi values, e.g. 1000 + 2000 gives 3000 ms.
		 */
		private int computeTimeout() {
			Context context = AdManager2.getAppContext();
			int service = -1;
			if (context != null) {
				service = NetworkUtils.getNetworkService(context);
			}
			if (ConfigCache.getConfig() == null) {
				return 500;
			}
			Config config = ConfigCache.getConfig();
			int timeout;
			int imageTimeout;
			switch (service) {
				case 1:
					// 2G
					timeout = config._REQ_TIMEOUT_HALFSCREEN_2G;
					imageTimeout = config._REQ_IMG_TIMEOUT_HALFSCREEN_2G;
					break;
				case 2:
					// 3G
					timeout = config._REQ_TIMEOUT_HALFSCREEN_3G;
					imageTimeout = config._REQ_IMG_TIMEOUT_HALFSCREEN_3G;
					break;
				case 3:
					// 4G
					timeout = config._REQ_TIMEOUT_HALFSCREEN_4G;
					imageTimeout = config._REQ_IMG_TIMEOUT_HALFSCREEN_4G;
					break;
				case 4:
					// WiFi
					timeout = config._REQ_TIMEOUT_HALFSCREEN_WIFI;
					imageTimeout = config._REQ_IMG_TIMEOUT_HALFSCREEN_WIFI;
					break;
				default:
					// 其它
					timeout = config._REQ_TIMEOUT_HALFSCREEN_WIFI;
					imageTimeout = config._REQ_IMG_TIMEOUT_HALFSCREEN_WIFI;
					break;
			}
			return timeout + imageTimeout;
		}

		protected void applyResult(AdData2 adData) {
			// A null ad leaves the view untouched, so the countdown, timeout and compensate keep
			// their earlier values.
			if (view == null || adData == null) {
				return;
			}
			view.countdownDuration = displayTime;
			view.timeoutMillis = timeout;
			view.compensate = compensate;
			if (TextUtils.isEmpty(htmlContent)) {
				// An image ad with no bitmap is dropped. The ad is assigned before showing so that
				// show() can read its dark style and report exposure.
				if (bitmap != null) {
					view.ad = adData;
					view.showImage(bitmap);
				}
			} else {
				view.ad = adData;
				view.loadHtml(htmlContent);
			}
			// Called directly to drop the view and bitmap references once the result has been
			// handed over.
			onCancelled();
		}

		@Override
		protected void onCancelled() {
			view = null;
			bitmap = null;
		}
	}

}
