/*
 * Butter Knife binding for PersonalProfileItem: the constructor fills mTitleView and mSummaryView
 * from tv_title and tv_summary in the source view, and unbind clears them.
 */
package com.meizu.net.pedometer.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;

public class PersonalProfileItem_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PersonalProfileItem target;

    public PersonalProfileItem_ViewBinding(PersonalProfileItem target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view is not a TextView, and the
        // quoted field name is used in that error.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummaryView'", TextView.class);
    }

    public void unbind() {
        PersonalProfileItem target = this.target;
        // Clearing target on the first unbind makes a second unbind throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleView = null;
            target.mSummaryView = null;
        }
    }
}
