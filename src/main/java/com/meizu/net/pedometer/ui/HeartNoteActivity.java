/*
 * Shows the heart-rate notes page, a static layout that HeartActivity's options menu opens.
 */
package com.meizu.net.pedometer.ui;

import android.os.Bundle;

import com.meizu.net.pedometer.R;

public class HeartNoteActivity extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hearnote);
	}
}
