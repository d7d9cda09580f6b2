/*
 * Base activity for the app's screens, built on a Flyme AppCompat activity. On creation it
 * restyles the toolbar back button and, after a short delay, installs a window-insets listener.
 * That listener republishes navigation-bar insets on the default EventBus as
 * WindowInsetsChangedEvent. Subclasses call the public helpers to pick the action bar background,
 * the status bar color and the bottom padding of the content view.
 */
package com.meizu.net.pedometer.ui;

import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.event.WindowInsetsChangedEvent;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometerprovider.util.Logger;

public class CommonActivity extends flyme.support.v7.app.AppCompatActivity {
    /**
     * Static, so one handler serves every instance of this activity and its subclasses.
     */
    private static final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().b(true);
        Logger.debug("CommonActivity", "onCreate : " + this);
        // Replace the toolbar back button icon and its pressed background
        View navButton = findViewById(R.id.mz_toolbar_nav_button);
        if (navButton instanceof ImageButton) {
            ImageButton imageButton = (ImageButton)navButton;
            imageButton.setImageResource(R.drawable.mz_titlebar_ic_back_light);
            imageButton.setBackgroundResource(R.drawable.mz_pedometer_main_back_bg);
        }
        // The insets listener is installed only after this 200 ms delay, so insets applied before
        // then produce no event.
        handler.postDelayed(this::onLoginChanged, 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item acts as back. Any exception from onBackPressed is swallowed, and
        // the item is still reported as handled.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so the bar is set up before the screen resumes.
        if (getSupportActionBar() != null) {
            getSupportActionBar().d(getColor(R.color.list_text_color));
        }
        super.onResume();
        Logger.debug("CommonActivity", "onResume : " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("CommonActivity", "onPause : " + this);
    }

    public void setActionBarDivider(boolean visibility) {
        flyme.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Chooses between the divider and the plain background drawable. Without an action bar
        // this does nothing.
        if (actionBar != null)
            actionBar.a(visibility ? ContextCompat.getDrawable(this, R.drawable.pm_actionbar_bg_has_divider) : ContextCompat.getDrawable(this, R.drawable.pm_actionbar_bg));
    }

    /**
     * The bar's home button: shown as up (back) or hidden.
     */
    public void setBackEnabled(boolean enabled) {
        flyme.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.b(enabled);
    }

    /**
     * Both setupActionBar and updateActionBar only delegate to setActionBarDivider.
     */
    public void setupActionBar(boolean divider) {
        setActionBarDivider(divider);
    }

    public void updateActionBar(boolean divider) {
        setActionBarDivider(divider);
    }

    public void applyStatusBar() {
        setStatusBarColor(true);
    }

    public void setStatusBarColor(boolean light) {
        int resId;
        // When a transparent bar is wanted, the light flag is ignored and no view is changed.
        if (StatusBarUtils.shouldUseTransparentBar(this.getApplicationContext())) {
            resId = android.R.color.transparent;
        } else {
            // The light flag decides only whether the first content child fits system windows. The
            // last call below always passes true.
            if (light) {
                View contentView = findViewById(android.R.id.content);
                if (contentView instanceof ViewGroup) {
                    View child = ((ViewGroup) contentView).getChildAt(0);
                    if (child != null) {
                        child.setFitsSystemWindows(true);
                    }
                }
            }
            resId = R.color.app_bg_color;
        }
        StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(resId), true);
    }

    public void requestInsetsPadding() {
        final View rootView = getWindow().getDecorView();
        // Posted so that it runs after the decor view is attached. Before that,
        // getRootWindowInsets returns null and applyBottomPadding returns early.
        rootView.post(() -> applyBottomPadding(rootView));
    }

    private void applyBottomPadding(final View rootView) {
        final WindowInsets insets = rootView.getRootWindowInsets();
        if (insets == null) return;

        int bottomInset = 0;
        // On API 30 and later the navigation-bar inset is read. On older versions the system
        // window bottom inset is read, but only when stable insets exist; otherwise it stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets systemInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            bottomInset = systemInsets.bottom;
        } else if (insets.hasStableInsets()) {
            bottomInset = insets.getSystemWindowInsetBottom();
        }
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Left, top and right padding are reset to 0. With a 126 px inset the bottom padding
        // becomes 81 px.
        contentView.setPadding(0, 0, 0, bottomInset - 45);
    }

    // Posts the navigation bar insets as an event whenever the window insets are applied
    private void onLoginChanged() {
        // Replaces any listener already set on the decor view.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                Log.i("CommonActivity", "onApplyWindowInsets: insets=" + insets);
                // API 30 and later report all four navigation-bar sides. Older versions send
                // stable left and right, 0 for top, and the system window bottom.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets systemInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WindowInsetsChangedEvent(systemInsets.left, systemInsets.right, systemInsets.top, systemInsets.bottom));
                } else if (insets.hasStableInsets()) {
                    int left = insets.getStableInsetLeft();
                    int right = insets.getStableInsetRight();
                    int bottom = insets.getSystemWindowInsetBottom();
                    Log.i("CommonActivity", "bottom=" + bottom + ",left=" + left + ",right=" + right);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WindowInsetsChangedEvent(left, right, 0, bottom));
                }
                // Handing the insets back to the view's own handling keeps the default inset
                // behavior in place alongside the event.
                return v.onApplyWindowInsets(insets);
            }
        });
    }
}
