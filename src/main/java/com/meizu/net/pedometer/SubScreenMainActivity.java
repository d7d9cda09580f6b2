/*
 * Shows today's step count on a card screen, as a circular progress ring scaled to the account's
 * step goal, with the step and distance text beside it. onCreate reads the goal and then binds the
 * views; on devices without step support it shows the disabled texts instead. Otherwise it sets
 * the ring maximum, plays the shoe animation and registers a step listener. onResume fetches
 * today's total in the background, live steps are applied only while resumed, and onPause returns
 * the ring to zero after a short delay. The ring reports every value back through onValueChanged,
 * which is the only path that updates the text.
 */
package com.meizu.net.pedometer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.wsdk.activity.CardActivity;
import com.meizu.net.pedometer.util.DataStatistics;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.StepListener;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerUtil;
import com.meizu.net.pedometerprovider.view.DashedCircularProgress;
import com.meizu.net.pedometerprovider.view.SubDashedCircularProgress;

public class SubScreenMainActivity extends CardActivity implements DashedCircularProgress.ValueChangeListener {

	private SubDashedCircularProgress circleProgress;
	private TextView stepTextView;
	private ImageView shoeImageView;
	private TextView distanceTextView;
	/**
	 * Fallback goal when there is no account; it must be final before
	 * postponeSharedElementTransition, which passes it to setMax.
	 */
	private int maxSteps = 5000;
	private boolean sensorAvailable = true;
	/**
	 * Starts true so step events arriving before the first onResume are ignored.
	 */
	private boolean isPaused = true;
	private Bitmap highlightBitmap;
	private Bitmap bgBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_main);
		PedoAccount stepConfig = PedoManager.getInstance(this).getAccount();
		if (stepConfig != null) {
			// The goal is read before the views are bound because setMax uses it there.
			maxSteps = stepConfig.getStepGoal();
		}
		postponeSharedElementTransition();
		PedometerUtil.initialize(this);
		DataStatistics.getInstance().report(DataStatistics.StatisticsEvent.PEDOMETER_ENTER_SUB_MAIN_PAGE, null);
	}

	private void postponeSharedElementTransition() {
		stepTextView = findViewById(R.id.cur_step);
		distanceTextView = findViewById(R.id.cur_distance);
		shoeImageView = findViewById(R.id.shoe);
		TextView disableTextView = findViewById(R.id.disable_text);
		ViewGroup distanceGroup = findViewById(R.id.distance_group);
		TextView disableDistanceTextView = findViewById(R.id.disable_distance);

		bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sub_circle_bg);
		highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sub_circle_high_light);
		circleProgress = findViewById(R.id.sub_circle);
		// The same bitmaps are recycled in onDestroy, so the ring must not outlive this activity.
		circleProgress.setBitmaps(bgBitmap, highlightBitmap);
		circleProgress.setOnValueChangeListener(this);

		// Without step support the ring gets no maximum, no animation and no listener, and
		// onResume skips the fetch.
		sensorAvailable = PedometerUtil.isPedoSupport(this);
		if (!sensorAvailable) {
			stepTextView.setVisibility(View.INVISIBLE);
			distanceGroup.setVisibility(View.GONE);
			disableTextView.setVisibility(View.VISIBLE);
			disableDistanceTextView.setVisibility(View.VISIBLE);
		} else {
			circleProgress.setMax(maxSteps);
			startShoeAnimation();
			registerStepListener();
		}
	}

	/**
	 * 获取最新步数，并更新到界面
	 */
	private void ensureViews() {
		// getTodayStep runs off the main thread, and the ring is updated in onPostExecute on the
		// main thread; the result is unboxed straight to int.
		new AsyncTask() {

			@Override
			protected Object doInBackground(Object[] params) {
				return PedoManager.getInstance(SubScreenMainActivity.this).getTodayStep();
			}

			@Override
			protected void onPostExecute(Object o) {
				int step = (Integer) o;
				Logger.debug("SubScreenMainActivity", "step = " + step);
				// Animates the ring to the fetched count; the ring's value callbacks then drive
				// updateSteps.
				circleProgress.setValue(step, true);
			}
		}.execute();
	}

	/**
	 * 更新步数和距离
	 */
	private void updateSteps(int step) {
		// Clamps the count to six digits, so 1234567 shows as 999999, and the distance is computed
		// from the clamped value as well.
		if (step > 999999) {
			step = 999999;
		}
		if (stepTextView != null) {
			stepTextView.setText(String.valueOf(step));
		}
		if (distanceTextView != null) {
			String distance = PedoUtil.formatDistance(step, SubScreenMainActivity.this);
			distanceTextView.setText(distance);
		}
	}

	private void registerStepListener() {
		PedoManager.getInstance(this).registerStepListener(new StepListener() {

			@Override
			public void onStepChanged(int step) {
				// Steps that arrive while paused are dropped; the fetch in onResume brings the
				// ring up to date.
				if (!isPaused) {
					Logger.debug("SubScreenMainActivity", " listen to step = " + step);
					circleProgress.setValue(step, true);
				}
			}

			@Override
			public void onStepSynced(int step) {
			}

			@Override
			public int getPageId() {
				return 10011;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		// 延迟后把圆环归零
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				resetProgress();
			}
		}, 300);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		if (sensorAvailable) {
			ensureViews();
		}
	}

	private void startShoeAnimation() {
		// The shoe moves from 24 px above its place down to rest, once, over 800 ms.
		TranslateAnimation shoeAnimation = new TranslateAnimation(0, 0, -24, 0);
		Interpolator shoeInterpolator = PathInterpolatorCompat.create(0.33f, 0, 0.1f, 0);
		shoeAnimation.setDuration(800);
		shoeAnimation.setInterpolator(shoeInterpolator);
		shoeImageView.startAnimation(shoeAnimation);
	}

	private void resetProgress() {
		circleProgress.setValue(0f, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled only once and then nulled, so a second pass skips it.
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
			bgBitmap = null;
		}
		if (highlightBitmap != null && !highlightBitmap.isRecycled()) {
			highlightBitmap.recycle();
			highlightBitmap = null;
		}
	}

	@Override
	public void onValueChanged(float step) {
		// The ring's float value is truncated, so 123.7 shows as 123 steps.
		updateSteps((int) step);
	}

}
