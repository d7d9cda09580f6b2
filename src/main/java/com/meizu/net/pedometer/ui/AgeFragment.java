/*
 * Shows and edits the user's age on the layout it shares with the height page. It sets the title
 * and unit text, shows the profile's age, and drives a CircularScaleBar over ages 3 to 100. Each
 * scale change updates the shown number and writes the new age into the profile object the host
 * supplied.
 */
package com.meizu.net.pedometer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.CircularScaleBar;

public class AgeFragment extends PersonalBaseFragment {

    private TextView valueView;
    private CircularScaleBar scaleBar;

    public static PersonalBaseFragment newInstance() {
        return new AgeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_height_age, parent, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View view) {
        // If the host activity is already destroyed, the view is returned with nothing bound, so
        // no scale listener is set.
        if(isHostDestroyed()) { return; }

        TextView tipTextView = view.findViewById(R.id.tv_tip_main);
        tipTextView.setText(R.string.personal_year_title);

        TextView unitTextView = view.findViewById(R.id.tv_unit);
        unitTextView.setText(R.string.personal_age_unit);

        valueView = view.findViewById(R.id.tv_value);
        try {
            // Without a profile, the value text keeps whatever the layout defines.
            if (profile != null) {
                valueView.setText(String.valueOf(profile.getAge()));
            }
        } catch (Exception e) {
        }

        scaleBar = view.findViewById(R.id.horizontal_scale_bar);
        int initPos = 0;
        if(profile!=null) {
            // Scale positions start at the minimum age of 3, so age 25 is position 22. Without a
            // profile the bar starts at position 0, which is age 3.
            initPos = profile.getAge()-3;
        }
        // The 3 passed here must match the offset of 3 used for initPos and in onValueChanged, or
        // the shown age and the bar position drift apart.
        scaleBar.setRange(3, 100, 1, 10, initPos);
        scaleBar.setOnValueChangeListener(new CircularScaleBar.OnValueChangeListener() {
            @Override
            public void onValueChanged(int pos) {
                // Position 22 maps back to age 25. Every change is written straight to profile.
                int ageValue = pos + 3;
                valueView.setText(String.valueOf(ageValue));
                if (profile != null) {
                    profile.setAge(ageValue);
                }
            }
        });
    }

}
