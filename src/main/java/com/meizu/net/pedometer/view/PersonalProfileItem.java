package com.meizu.net.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title and a summary, the two text views (ids tv_title and tv_summary) that
 * the layout puts inside it, bound by PersonalProfileItem_ViewBinding.
 */
public class PersonalProfileItem extends LinearLayout {
    TextView mTitleView;
    TextView mSummaryView;

    public PersonalProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        new PersonalProfileItem_ViewBinding(this, this);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setSummary(String summary) {
        mSummaryView.setText(summary);
    }

    public TextView getSummaryView() {
        return mSummaryView;
    }
}
