/*
 * Shows and edits the user's weight on a scale of 30 to 250 in steps of 1. The starting position
 * is the profile weight minus 30, and each scale change shows the new whole number and writes it
 * back to the profile as a float. Unlike the height and age pages, it uses its own layout and
 * scale bar id.
 */
package com.meizu.net.pedometer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.CircularScaleBar;

public class WeightFragment extends PersonalBaseFragment {

    private TextView valueView;
    private CircularScaleBar scaleBar;

    public static PersonalBaseFragment newInstance() {
        return new WeightFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_weight, parent, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View view) {
        if (isHostDestroyed()) {
            return;
        }

        TextView tipTextView = view.findViewById(R.id.tv_tip_main);
        tipTextView.setText(R.string.personal_weight_title);

        TextView unitTextView = view.findViewById(R.id.tv_unit);
        unitTextView.setText(R.string.personal_weight_unit);

        valueView = view.findViewById(R.id.tv_value);
        if (profile != null) {
            // The stored float is truncated for display, so 62.5 shows as 62.
            valueView.setText(String.valueOf((int) profile.getWeight()));
        }

        scaleBar = view.findViewById(R.id.circular_scale_bar);
        int initPos = 0;
        if (profile != null) {
            // Position is weight minus the 30 minimum, truncated: 62.5 gives position 32. Without
            // a profile the bar starts at 30.
            initPos = (int) (profile.getWeight() - 30);
        }
        // The 30 here must match the offset used for initPos and in onValueChanged.
        scaleBar.setRange(30, 250, 1, 10, initPos);
        scaleBar.setOnValueChangeListener(new CircularScaleBar.OnValueChangeListener() {
            @Override
            public void onValueChanged(int pos) {
                // Position 32 maps back to 62. Storing it replaces a fractional weight such as
                // 62.5 with 62.0 once the bar moves.
                int weightValue = pos + 30;
                valueView.setText(String.valueOf(weightValue));
                if (profile != null) {
                    profile.setWeight((float) weightValue);
                }
            }
        });
    }
}
