/*
 * Guides a new user through four profile steps (gender, height, weight, age), each shown as a
 * fragment in one container, then saves the account and opens the main page. onClick advances by
 * replacing the fragment and pushing the step's tag onto the back stack, and the back button pops
 * it. onBackStackChanged recomputes currentStep from the top entry and refreshes the navigation
 * buttons, so the current step follows the stack. getProfile exposes the shared PedoAccount
 * through ManagerProvider, and finishSetup writes it out after the age step or when the skip menu
 * item is chosen. Every method except getProfile first offers its call to PatchProxy and skips its
 * body when the proxy reports it as supported.
 */
package com.meizu.net.pedometer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class PersonalGuideActivity extends CommonActivity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, ManagerProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button lastStepButton;
    private Button nextStepButton;
    private Button singleNextStepButton;
    private FragmentManager fragmentManager;
    /**
     * Holds one of the four step tags, and onClick reads it to choose the next step; after
     * showInitialStep it is set only by onBackStackChanged.
     */
    private String currentStep;
    private PedoAccount profile;

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 677, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.app_navigation_bar_color), true);
            super.onCreate(bundle);
            getSupportActionBar().b(false);
            setBackEnabled(false);
            setContentView(R.layout.personal_guide_container);
            // The prompt is shown over the guide when PolicyDialogs asks for it, and setup below
            // continues either way.
            if (PolicyDialogs.shouldShowCtaDialog(this)) {
                PolicyDialogs.showPermissionPrompt(this);
            }
            this.lastStepButton = findViewById(R.id.menu_last_step);
            this.lastStepButton.setOnClickListener(this);
            this.nextStepButton = findViewById(R.id.menu_next_step);
            this.nextStepButton.setOnClickListener(this);
            this.singleNextStepButton = findViewById(R.id.menu_single_next_step);
            this.singleNextStepButton.setOnClickListener(this);
            this.fragmentManager = getSupportFragmentManager();
            this.fragmentManager.addOnBackStackChangedListener(this);
            // profile is the one account object handed out through getProfile(). It reaches
            // PedoManager only through saveProfile.
            this.profile = PedoManager.getInstance(this).getAccount();
            // On a fresh start the gender fragment is added. After recreation the FragmentManager
            // restores the fragments and back stack itself, so only currentStep and the buttons
            // are rebuilt from the stack.
            if (bundle == null) {
                showInitialStep();
            } else {
                onBackStackChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 678, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 679, new Class[]{Menu.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        getMenuInflater().inflate(R.menu.menu_personal_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 680, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (menuItem.getItemId() != R.id.menu_skip_guide) {
            return super.onOptionsItemSelected(menuItem);
        }
        finishSetup(false);
        return true;
    }

    private void showInitialStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first step is added without a back-stack entry, which is why onBackStackChanged
        // treats an empty stack as the gender step.
        this.currentStep = "fragment_gender";
        updateNavButtons(this.currentStep);
        PersonalBaseFragment fragment = createStepFragment(this.currentStep);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * The tag serves as both the fragment tag and the back-stack entry name, and
     * onBackStackChanged reads that name back. For example, Next on height pushes
     * "fragment_weight", the stack becomes height then weight, and currentStep changes once the
     * listener fires.
     */
    private void showStep(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 682, new Class[]{String.class}, Void.TYPE).isSupported) {
            PersonalBaseFragment fragment = createStepFragment(str);
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, str);
            transaction.addToBackStack(str);
            transaction.commit();
        }
    }

    /**
     * Returns null for any tag other than the four steps; every caller in this class passes one of
     * them.
     */
    private PersonalBaseFragment createStepFragment(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 683, new Class[]{String.class}, PersonalBaseFragment.class);
        if (proxy.isSupported) {
            return (PersonalBaseFragment) proxy.result;
        }
        // Reuse the fragment already registered under this tag, if any
        Fragment fragment = this.fragmentManager.findFragmentByTag(str);
        if (fragment != null && (fragment instanceof PersonalBaseFragment)) {
            return (PersonalBaseFragment) fragment;
        }
        if ("fragment_gender".equals(str)) {
            return GenderFragment.newInstance();
        }
        if ("fragment_height".equals(str)) {
            return HeightFragment.newInstance();
        }
        if ("fragment_weight".equals(str)) {
            return WeightFragment.newInstance();
        }
        if ("fragment_age".equals(str)) {
            return AgeFragment.newInstance();
        }
        return null;
    }

    @Override
    public void onBackStackChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: after moving from gender to height to weight, count is 2 and entry 1 is named
        // "fragment_weight". A count of 0 means only the initial gender fragment remains.
        int count = this.fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            this.currentStep = "fragment_gender";
        } else {
            this.currentStep = this.fragmentManager.getBackStackEntryAt(count - 1).getName();
        }
        updateNavButtons(this.currentStep);
    }

    /**
     * Gender shows only the single next button. Every other step shows back and next. On the age
     * step, next reads "done" because pressing it finishes the guide.
     */
    private void updateNavButtons(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 685, new Class[]{String.class}, Void.TYPE).isSupported) {
            if ("fragment_gender".equals(str)) {
                this.lastStepButton.setVisibility(View.GONE);
                this.nextStepButton.setVisibility(View.GONE);
                this.singleNextStepButton.setVisibility(View.VISIBLE);
            } else {
                this.lastStepButton.setVisibility(View.VISIBLE);
                this.nextStepButton.setVisibility(View.VISIBLE);
                this.singleNextStepButton.setVisibility(View.GONE);
            }
            if ("fragment_age".equals(str)) {
                this.nextStepButton.setText(R.string.menu_done);
            } else {
                this.nextStepButton.setText(R.string.menu_next_step);
            }
        }
    }

    @Override
    public PedoAccount getProfile() {
        // Returns the field itself, so finishSetup can swap in a different account before saving
        // when the guide is skipped.
        return this.profile;
    }

    private void saveProfile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 686, new Class[0], Void.TYPE).isSupported) {
            // The user id is taken from FlymeAccountManager at save time and replaces any id the
            // profile held, including one that came from SyncPrefs.
            this.profile.setUserId(String.valueOf(FlymeAccountManager.getInstance().getUserId()));
            PedoManager.getInstance(this).saveAccount(this.profile);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 687, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = view.getId();
            if (id == R.id.menu_last_step) {
                // Popping fires onBackStackChanged, which steps currentStep back; on the gender
                // step this button is hidden and the stack is empty.
                this.fragmentManager.popBackStack();
            } else if (id == R.id.menu_next_step || id == R.id.menu_single_next_step) {
                // Both next buttons share this path, and updateNavButtons makes only one of them
                // visible per step.
                if ("fragment_gender".equals(this.currentStep)) {
                    showStep("fragment_height");
                } else if ("fragment_height".equals(this.currentStep)) {
                    showStep("fragment_weight");
                } else if ("fragment_weight".equals(this.currentStep)) {
                    showStep("fragment_age");
                } else if ("fragment_age".equals(this.currentStep)) {
                    finishSetup(true);
                }
            }
        }
    }

    /**
     * z is true when the age step is completed and false when the guide is skipped from the menu.
     */
    private void finishSetup(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 688, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // When the guide is skipped, fall back to previously stored user info
            if (!z) {
                // Without stored info the profile is saved as the step fragments left it.
                PedoAccount userInfo = SyncPrefs.getUserInfo();
                if (userInfo != null) {
                    this.profile = userInfo;
                }
            }
            // Set on both the completed and the skipped path.
            PedoUtil.setGuideActivityShown(true);
            saveProfile();
            // The main page is started by action string with isFromOtherPage set, and finish keeps
            // Back from returning to the guide.
            Intent intent = new Intent("com.meizu.net.pedometer.action_main_page");
            intent.putExtra("isFromOtherPage", true);
            startActivity(intent);
            finish();
        }
    }
}
