package com.meizu.net.pedometer.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometerprovider.util.DensityUtil;

/**
 * The help page that the personal centre's help row opens: how the app counts, shows and keeps
 * steps.
 */
public class HelpActivity extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().a(getString(R.string.personal_help_title));
        TextView text = new TextView(this);
        int padding = DensityUtil.dpToPx(this, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.personal_help_content);
        ScrollView page = new ScrollView(this);
        page.addView(text);
        setContentView(page);
    }
}
