/*
 * Lets the user choose a gender by tapping one of two icons. The chosen icon and its label are
 * marked selected, and the other pair is cleared. When a profile exists, the choice is written
 * into it as 1 for the boy icon and 0 for the girl icon. The starting selection is read from the
 * same profile when the view is created.
 */
package com.meizu.net.pedometer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.net.pedometer.R;

public class GenderFragment extends PersonalBaseFragment implements View.OnClickListener {

    private ImageView boyIcon;
    private TextView boyLabel;
    private ImageView girlIcon;
    private TextView girlLabel;

    public static PersonalBaseFragment newInstance() {
        return new GenderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_gender, parent, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View view) {
        // If the host is destroyed, the fields stay null and no click listeners are set.
        if(isHostDestroyed()){return;}

        boyIcon = view.findViewById(R.id.icon_boy);
        // Only the icons take clicks. The labels just mirror the selection state.
        boyIcon.setOnClickListener(this);
        boyLabel = view.findViewById(R.id.text_boy);
        girlIcon = view.findViewById(R.id.icon_girl);
        girlIcon.setOnClickListener(this);
        girlLabel = view.findViewById(R.id.text_girl);
        // Without a profile, nothing is preselected. A stored value other than 1 is shown as girl,
        // even though taps only ever store 0 or 1.
        if(profile!= null) {
            if (profile.getGender() == 1) {
                boyIcon.setSelected(true);
                boyLabel.setSelected(true);
                girlIcon.setSelected(false);
                girlLabel.setSelected(false);
            } else {
                boyIcon.setSelected(false);
                boyLabel.setSelected(false);
                girlIcon.setSelected(true);
                girlLabel.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and changes nothing.
        switch (v.getId()){
            case R.id.icon_boy:
                boyIcon.setSelected(true);
                boyLabel.setSelected(true);
                girlIcon.setSelected(false);
                girlLabel.setSelected(false);
                // The selection still changes on screen when there is no profile; only the write
                // is skipped.
                if(profile!=null) {
                    profile.setGender(1);
                }
                break;
            case R.id.icon_girl:
                boyIcon.setSelected(false);
                boyLabel.setSelected(false);
                girlIcon.setSelected(true);
                girlLabel.setSelected(true);
                if(profile!=null) {
                    profile.setGender(0);
                }
                break;
        }
    }
}
