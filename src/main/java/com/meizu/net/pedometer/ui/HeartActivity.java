/*
 * Measures heart rate with a fingerprint-sensor manager and shows the result on a rotating dial.
 * onResume registers the callback and starts measuring, and onPause stops measuring, unregisters
 * the callback and resets the hint, button and animation. The callback's state codes drive the
 * screen: 1 starts the pulsing heart, 2 shows the result, 3 and 4 show failure hints, and 0
 * returns to the no-finger hint. The callback and the helper methods share isMeasuring and
 * lastRate, so the pulse is not restarted and a result is not redrawn. The entry source is
 * reported on create and on each new intent, and the menu opens the notes page.
 */
package com.meizu.net.pedometer.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.fingerprint.service.RalmetroFingerprintManager;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.DataStatistics;

public class HeartActivity extends CommonActivity {
	TextView hintText;
	TextView actionButton;
	ImageView heartImage;
	FrameLayout resultLayout;
	TextView rateNotiText;
	TextView rateText;
	ImageView ratePointImage;
	ImageView roundPanImage;
	/**
	 * Set when the pulse starts and cleared by stopHeartAnimation, so repeated state-1 callbacks
	 * do not restart the animation.
	 */
	boolean isMeasuring = false;
	RalmetroFingerprintManager fingerprintManager;
	/**
	 * Holds the rate on the dial, with 0 meaning none; startMeasure and states 0, 1, 3 and 4 reset
	 * it.
	 */
	int lastRate = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heart);
		if (getIntent() != null) {
			String extra = getIntent().getStringExtra("heart_start_from");
			DataStatistics.getInstance().reportValue(DataStatistics.StatisticsEvent.PEDOMETER_ENTER_HEARTMAIN_PAGE, "from", extra);
		}
		bindViews();
		// Created after bindViews and before onResume, which first uses it through startMeasure.
		fingerprintManager = new RalmetroFingerprintManager(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the report below reads the new entry source.
		setIntent(intent);
		if (getIntent() != null) {
			String extra = getIntent().getStringExtra("heart_start_from");
			DataStatistics.getInstance().reportValue(DataStatistics.StatisticsEvent.PEDOMETER_ENTER_HEARTMAIN_PAGE, "from", extra);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.d("HeartTest_", "onResume");
		// Each resume starts a fresh measurement with lastRate cleared.
		startMeasure();
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d("HeartTest_", "onPause");
		// Measurement stops before the button, hint and heart are reset to their waiting state.
		stopMeasure();
		actionButton.setVisibility(View.INVISIBLE);
		hintText.setText(R.string.hint_press_finger);
		stopHeartAnimation();
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.heart_main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void startMeasure() {
		Log.d("HeartTest_", "startMesure");
		lastRate = 0;
		// Registers and then starts; stopMeasure undoes these in the reverse order.
		fingerprintManager.registerHbdCallback(hbdCallback);
		fingerprintManager.startHbd();
	}

	private void stopMeasure() {
		Log.d("HeartTest_", "stopMesure");
		fingerprintManager.stopHbd();
		fingerprintManager.unregisterHbdCallback(hbdCallback);
	}

	private void bindViews() {
		hintText = findViewById(R.id.hint_txt);
		actionButton = findViewById(R.id.action_btn);
		heartImage = findViewById(R.id.hit_img);
		resultLayout = findViewById(R.id.result_layout);
		rateNotiText = findViewById(R.id.rate_noti);
		rateText = findViewById(R.id.rate_txt);
		ratePointImage = findViewById(R.id.rate_point);
		roundPanImage = findViewById(R.id.round_pan);
	}

	private void startHeartAnimation() {
		heartImage.setVisibility(View.VISIBLE);
		hideResult();
		if (!isMeasuring) {
			// Shrinks the heart to 93% around its center over 1300 ms, repeating for as long as
			// the measurement runs.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.93f, 1, 0.93f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(1300);
			scaleAnimation.setRepeatCount(Integer.MAX_VALUE);
			Interpolator shoeInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.7f, 1);
			scaleAnimation.setInterpolator(shoeInterpolator);
			heartImage.startAnimation(scaleAnimation);
			isMeasuring = true;
			actionButton.setText(R.string.heart_testing);
		}
	}

	private void stopHeartAnimation() {
		if (heartImage.getAnimation() != null) {
			heartImage.getAnimation().cancel();
		}
		heartImage.clearAnimation();
		isMeasuring = false;
	}

	private void showResult(int rate) {
		// A repeated rate, or a rate of 0 while nothing is shown, leaves the dial untouched.
		if (rate == lastRate) {
			return;
		}
		// Only the first result after a reset is drawn; a later, different rate is ignored until
		// lastRate returns to 0.
		if (lastRate == 0) {
			resultLayout.setVisibility(View.VISIBLE);
			rateNotiText.setVisibility(View.VISIBLE);
			ratePointImage.setVisibility(View.VISIBLE);
			roundPanImage.setVisibility(View.VISIBLE);
			rateText.setVisibility(View.VISIBLE);
			rateText.setText(String.valueOf(rate));

			// 20~180 映射到指针的 0~360 度
			int degree = 0;
			int minRate = 20;
			int maxRate = 180;
			if (minRate <= rate && rate <= maxRate) {
				// With integer arithmetic, rate 100 gives 80*360/160 = 180 degrees and rate 21
				// gives 2. Rates outside 20 to 180 leave the pointer at 0.
				degree = (rate - minRate) * 360 / (maxRate - minRate);
			}
			ratePointImage.clearAnimation();
			RotateAnimation rotateAnimation = new RotateAnimation(0, degree, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// Keeps the pointer at its final angle after the rotation ends.
			rotateAnimation.setFillAfter(true);
			ratePointImage.startAnimation(rotateAnimation);
			lastRate = rate;
		}
	}

	private void hideResult() {
		resultLayout.setVisibility(View.GONE);
		rateNotiText.setVisibility(View.GONE);
		ratePointImage.setVisibility(View.GONE);
		roundPanImage.setVisibility(View.GONE);
		rateText.setVisibility(View.GONE);
	}

	public void actionClick(View v) {
		// If a result is showing, the button clears it and returns to waiting for a finger;
		// otherwise it only hides itself.
		if (resultLayout.getVisibility() == View.VISIBLE) {
			hideResult();
			hintText.setText(R.string.heart_nofinger);
			actionButton.setText(R.string.heart_stop);
			heartImage.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.INVISIBLE);
			hintText.setText(R.string.hint_press_finger);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.hear_noti) {
			Intent intent = new Intent(this, HeartNoteActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private RalmetroFingerprintManager.HbdCallback hbdCallback = new RalmetroFingerprintManager.HbdCallback() {
		@Override
		public void onHbdData(int rate, int state, int[] data) {
			Log.d("HeartTest_", state + "  " + rate);
			// State 2 shows the result. The button stays unclickable here and in states 1, 3 and
			// 4; only state 0 makes it clickable.
			if (state == 2) {
				actionButton.setClickable(false);
				stopHeartAnimation();
				heartImage.setVisibility(View.GONE);
				actionButton.setVisibility(View.VISIBLE);
				showResult(rate);
				actionButton.setText(R.string.hert_test_aging);
				hintText.setText("");
			} else if (state == 1) {
				lastRate = 0;
				startHeartAnimation();
				actionButton.setVisibility(View.VISIBLE);
				hintText.setText(R.string.heart_testing);
				actionButton.setClickable(false);
				actionButton.setText(R.string.heart_stop);
			} else if (state == 4 || state == 3) {
				lastRate = 0;
				actionButton.setClickable(false);
				stopHeartAnimation();
				// State 3 uses the touch-heavy failure text, and state 4 uses the general failure
				// text.
				if (state == 3) {
					hintText.setText(R.string.heart_faild_touch_heavy);
				} else {
					hintText.setText(R.string.heart_faild);
				}
				actionButton.setText(R.string.hert_test_aging);
			} else if (state == 0) {
				lastRate = 0;
				actionButton.setClickable(true);
				// When the finger is lifted, a shown result stays on screen; only with no result
				// does the hint change and the pulse stop.
				if (HeartActivity.this.resultLayout.getVisibility() == View.GONE) {
					stopHeartAnimation();
					hintText.setText(R.string.heart_nofinger);
				}
			}
		}
	};
}
