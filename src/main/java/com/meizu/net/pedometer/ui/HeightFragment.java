/*
 * Shows and edits the user's height on the layout it shares with the age page. It uses a scale of
 * 60 to 300 in steps of 1. The starting position is the profile height minus 60, and each scale
 * change shows the new whole number and writes it back to the profile as a float.
 */
package com.meizu.net.pedometer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.CircularScaleBar;

public class HeightFragment extends PersonalBaseFragment {

    private TextView valueView;
    private CircularScaleBar scaleBar;

    public static PersonalBaseFragment newInstance() {
        return new HeightFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_height_age, parent, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View view) {

        if (isHostDestroyed()) {
            return;
        }

        TextView tipTextView = view.findViewById(R.id.tv_tip_main);
        tipTextView.setText(R.string.personal_height_title);

        TextView unitTextView = view.findViewById(R.id.tv_unit);
        unitTextView.setText(R.string.personal_height_unit);

        valueView = view.findViewById(R.id.tv_value);
        try {
            if (profile != null) {
                // The stored float is truncated for display, so 175.8 shows as 175.
                valueView.setText(String.valueOf((int) profile.getHeight()));
            }
        } catch (Exception e) {
        }

        scaleBar = view.findViewById(R.id.horizontal_scale_bar);
        int initPos = 0;
        if (profile != null) {
            // Position is height minus the 60 minimum, truncated: 175.8 gives position 115.
            // Without a profile the bar starts at 60.
            initPos = (int) (profile.getHeight() - 60);
        }
        // The 60 here must match the offset used for initPos and in onValueChanged.
        scaleBar.setRange(60, 300, 1, 10, initPos);
        scaleBar.setOnValueChangeListener(new CircularScaleBar.OnValueChangeListener() {
            @Override
            public void onValueChanged(int pos) {
                // Position 115 maps back to 175. Storing it replaces a fractional height such as
                // 175.8 with 175.0 once the bar moves.
                int heightValue = pos + 60;
                valueView.setText(String.valueOf(heightValue));
                if (profile != null) {
                    profile.setHeight((float) heightValue);
                }
            }
        });


    }

}
