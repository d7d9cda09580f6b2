/*
 * Gives each personal-info fragment the profile of its host activity while the fragment is
 * attached. The profile is cleared again on detach.
 */
package com.meizu.net.pedometer.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meizu.net.pedometerprovider.manager.model.PedoAccount;

/**
 * Base for the personal-info pages. Subclasses must null-check profile, since only a
 * ManagerProvider host sets it.
 */
public class PersonalBaseFragment extends Fragment {

    protected PedoAccount profile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The profile is read once, at attach time, so a profile object the host swaps in later is
        // not seen.
        FragmentActivity host = getActivity();
        if (host instanceof ManagerProvider) {
            this.profile = ((ManagerProvider)host).getProfile();
        }
    }

    @Override
    public void onDetach() {
        // Once detached, any listener that fires still sees null and skips its write.
        this.profile = null;
        super.onDetach();
    }

    public boolean isHostDestroyed() {
        Activity activity = getActivity();
        // Returns false when there is no activity at all, so callers go on to build the views.
        return (activity != null) && activity.isDestroyed();
    }
}
