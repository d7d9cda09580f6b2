/*
 * Drives a half-screen ad inside an AppCompatActivity and recolours the activity's action bar,
 * drawables and menu icons while the ad shows. HalfScreenAd forwards attach, load, show, dismiss
 * and lifecycle calls to an AdHalfScreenView. It also keeps a SimpleListener that holds the
 * activity, the caller's restore colour, drawables, menu and listeners. Registering a show or
 * dismiss listener installs an adapter that routes the delegate's callback into SimpleListener. On
 * show, SimpleListener applies the ad's TextStyle, wrapped as Colors; on dismiss, it restores the
 * saved colours and clears the filters. Each SimpleListener callback ends by calling the caller's
 * own listener.
 */
package com.meizu.advertise.api;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.common.advertise.plugin.views.AdHalfScreenView;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.appcompat.R;

public class HalfScreenAd {

    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.HalfScreenAd";

    private AdHalfScreenView mDelegate;
    private SimpleListener mSimpleListener;

    /**
     * Throws IllegalArgumentException for a null activity; the constructor is private, so this is
     * the only way to obtain an instance.
     */
    public static HalfScreenAd create(AppCompatActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new HalfScreenAd(activity);
    }

    /**
     * SimpleListener keeps the activity for the action bar and theme lookups it makes in its
     * callbacks.
     */
    private HalfScreenAd(AppCompatActivity activity) {
        mSimpleListener = new SimpleListener(activity);
        mDelegate = new AdHalfScreenView(activity);
    }

    /**
     * The three attach overloads choose a delegate method by their arguments: parent alone, parent
     * with a placeholder height, or parent with screen and ad heights.
     */
    public HalfScreenAd attach(ViewGroup parent) {
        if (mDelegate != null) {
            mDelegate.attachTo(parent);
        }
        return this;
    }

    public HalfScreenAd attach(ViewGroup parent, int height) {
        if (mDelegate != null) {
            mDelegate.attachWithPlaceHolder(parent, height);
        }
        return this;
    }

    public HalfScreenAd attach(ViewGroup parent, int screenHeight, int height) {
        if (mDelegate != null) {
            mDelegate.attachWithSizes(parent, screenHeight, height);
        }
        return this;
    }

    /**
     * The flag is passed on to the delegate's setAutoDismiss.
     */
    public HalfScreenAd darkStatusBar(boolean shouldDark) {
        if (mDelegate != null) {
            mDelegate.setAutoDismiss(shouldDark);
        }
        return this;
    }

    public HalfScreenAd id(String id) {
        if (mDelegate != null) {
            mDelegate.setAdId(id);
        }
        return this;
    }

    public HalfScreenAd load() {
        if (mDelegate != null) {
            mDelegate.load();
        }
        return this;
    }

    public void show() {
        if (mDelegate != null) {
            mDelegate.show();
        }
    }

    public void show(boolean isScreenNormal) {
        if (mDelegate != null) {
            mDelegate.showAnimated(isScreenNormal);
        }

    }

    /**
     * Without a delegate, both dismiss methods report false and isDismissed reports true, so
     * callers see nothing left to dismiss.
     */
    public boolean dismiss() {
        if (mDelegate == null) {
            return false;
        }
        return mDelegate.dismiss();
    }

    public boolean dismiss(boolean strategy) {
        if (mDelegate == null) {
            return false;
        }
        return mDelegate.dismissAnimated(strategy);
    }

    public boolean isDismissed() {
        if (mDelegate == null) {
            return true;
        }
        return mDelegate.isDismissed();
    }

    public void onPause() {
        if (mDelegate != null) {
            mDelegate.pause();
        }
    }

    public void onResume() {
        if (mDelegate != null) {
            mDelegate.resume();
        }
    }

    /**
     * Drops the SimpleListener before releasing the delegate; the colour, drawable, menu and
     * listener setters use mSimpleListener, so they belong before this call.
     */
    public void release() {
        mSimpleListener = null;
        if (mDelegate != null) {
            mDelegate.release();
        }
    }

    /**
     * Theming is wired up only here and in onDismissListener. The delegate gets an adapter around
     * SimpleListener, which applies or restores colours and then calls the caller's listener. So
     * each must be called, even with a null listener, for its show or dismiss recolouring to
     * happen.
     */
    public HalfScreenAd onShowListener(OnShowListener listener) {
        if (mDelegate != null) {
            mSimpleListener.onShowListener(listener);
            mDelegate.setShowListener(new OnShowListenerInvocationHandler(mSimpleListener));
        }
        return this;
    }

    public HalfScreenAd onDismissListener(OnDismissListener listener) {
        if (mDelegate != null) {
            mSimpleListener.onDismissListener(listener);
            mDelegate.setDismissListener(new OnDismissListenerInvocationHandler(mSimpleListener));
        }
        return this;
    }

    public boolean onTouch(MotionEvent event) {
        return mDelegate == null ? false : mDelegate.handleTouch(event);
    }

    /**
     * The colour, drawable and menu setters only store values in SimpleListener; they take effect
     * at the next show or dismiss callback.
     */
    public HalfScreenAd titleTextColor(int color) {
        mSimpleListener.titleTextColor(color);
        return this;
    }

    public HalfScreenAd tabTextColor(ColorStateList colors) {
        mSimpleListener.tabTextColor(colors);
        return this;
    }

    public HalfScreenAd tabIndicatorDrawable(Drawable drawable) {
        mSimpleListener.tabIndicatorDrawable(drawable);
        return this;
    }

    public HalfScreenAd scrollTabCollapseDrawable(Drawable drawable) {
        mSimpleListener.scrollTabCollapseDrawable(drawable);
        return this;
    }

    public HalfScreenAd overflowIconDrawable(Drawable drawable) {
        mSimpleListener.overflowIconDrawable(drawable);
        return this;
    }

    public HalfScreenAd menu(Menu menu) {
        mSimpleListener.menu(menu);
        return this;
    }

    /**
     * Read-only view of the delegate's TextStyle; its constructor is package-private, and the show
     * adapter creates a new instance for every show callback.
     */
    public static class Colors {
        String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.HalfScreenAd$Colors";
        private AdHalfScreenView.TextStyle mDelegate;

        Colors(AdHalfScreenView.TextStyle delegate) {
            mDelegate = delegate;
        }

        public boolean isDark() {
            return mDelegate.isDark();
        }

        public int getTitleTextColor() {
            return mDelegate.getTextColor();
        }

        public ColorStateList getTabTextColorStateList() {
            return mDelegate.getTextColors();
        }

        public ColorFilter getIconColorFilter() {
            return mDelegate.getColorFilter();
        }

    }

    /**
     * Receives the ad's colours after SimpleListener has already applied them to the activity.
     */
    public interface OnShowListener {
        String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.HalfScreenAd$OnShowListener";

        void onShow(Colors colors);
    }

    /**
     * Called after SimpleListener has restored the activity's colours and cleared the filters.
     */
    public interface OnDismissListener {
        String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.HalfScreenAd$OnDismissListener";

        void onDismiss();
    }

    /**
     * Adapts the delegate's DismissListener to the public OnDismissListener; the only instance is
     * created around mSimpleListener.
     */
    private static class OnDismissListenerInvocationHandler implements AdHalfScreenView.DismissListener {
        private OnDismissListener mOnDismissListener;

        OnDismissListenerInvocationHandler(OnDismissListener listener) {
            mOnDismissListener = listener;
        }

        @Override
        public void onDismiss() {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Adapts the delegate's ShowListener, wrapping each TextStyle in a new Colors before passing
     * it on.
     */
    private static class OnShowListenerInvocationHandler implements AdHalfScreenView.ShowListener {
        private OnShowListener mOnShowListener;

        OnShowListenerInvocationHandler(OnShowListener listener) {
            mOnShowListener = listener;
        }

        @Override
        public void onShow(AdHalfScreenView.TextStyle textStyle) {
            mOnShowListener.onShow(new Colors(textStyle));
        }
    }

    /**
     * Holds the restore values and caller listeners set through HalfScreenAd; it implements both
     * public listener interfaces, so the adapters call it like any caller listener.
     */
    private static class SimpleListener implements OnDismissListener, OnShowListener {

        private AppCompatActivity mAppCompatActivity;
        private int mTitleTextColor;
        private ColorStateList mTabTextColor;
        private Drawable mTabIndicatorDrawable;
        private Drawable mScrollTabCollapseDrawable;
        private Drawable mOverflowIconDrawable;
        private Menu mMenu;
        private OnShowListener mOnShowListener;
        private OnDismissListener mOnDismissListener;

        SimpleListener(AppCompatActivity activity) {
            mAppCompatActivity  = activity;
        }

        @Override
        public void onShow(Colors colors) {
            // One colour filter from the ad is shared by the tab indicator, scroll collapse and
            // overflow drawables and every menu icon.
            final ColorFilter colorFilter = colors.getIconColorFilter();
            ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
            // Without a support action bar, only the drawables and menu icons are recoloured.
            if (actionBar != null) {
                actionBar.d(colors.getTitleTextColor());
                // Tabs are changed only when a restore colour was given through tabTextColor, so
                // each change here has a matching reset in onDismiss.
                if (mTabTextColor != null) {
                    int count = actionBar.b();
                    for (int index = 0; index < count; index++) {
                        actionBar.a(index).a(colors.getTabTextColorStateList());
                    }
                }
            }

            if (mTabIndicatorDrawable != null) {
                mTabIndicatorDrawable.setColorFilter(colorFilter);
            }
            if (mScrollTabCollapseDrawable != null) {
                mScrollTabCollapseDrawable.setColorFilter(colorFilter);
            }
            if (mOverflowIconDrawable != null) {
                mOverflowIconDrawable.setColorFilter(colorFilter);
            }

            setMenuIconColorFilter(colorFilter);

            // The caller's listener runs last, when the activity already shows the ad colours.
            if (mOnShowListener != null) {
                mOnShowListener.onShow(colors);
            }
        }

        @Override
        public void onDismiss() {
            ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                int titleTextColor = mTitleTextColor;
                // 0 is the unset value of mTitleTextColor, so a caller who never set a title
                // colour, or set 0, gets the theme's mzColorActionBarTextPrimary. If the theme
                // lacks that attribute, the mz_white_action_bar_textcolor resource is used.
                if (mTitleTextColor == 0) {
                    int[] attrs = {R.attr.mzColorActionBarTextPrimary};
                    TypedArray ta = mAppCompatActivity.obtainStyledAttributes(attrs);
                    titleTextColor = ta.getColor(0, mAppCompatActivity.getResources().getColor(
                            com.meizu.advertise.R.color.mz_white_action_bar_textcolor));
                    ta.recycle();
                }
                actionBar.d(titleTextColor);
                if (mTabTextColor != null) {
                    int count = actionBar.b();
                    for (int index = 0; index < count; index++) {
                        actionBar.a(index).a(mTabTextColor);
                    }
                }
            }
            // Null filters remove the tint applied in onShow; a drawable that was never supplied
            // is left untouched.
            if (mTabIndicatorDrawable != null) {
                mTabIndicatorDrawable.setColorFilter(null);
            }
            if (mScrollTabCollapseDrawable != null) {
                mScrollTabCollapseDrawable.setColorFilter(null);
            }
            if (mOverflowIconDrawable != null) {
                mOverflowIconDrawable.setColorFilter(null);
            }

            setMenuIconColorFilter(null);

            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        }

        /**
         * Walks every item of the stored menu, skipping null items and items without an icon. It
         * sets the filter (null to clear) on each icon and then sets that icon back on its item.
         */
        private void setMenuIconColorFilter(ColorFilter colorFilter) {
            if (mMenu != null) {
                for (int index = 0, size = mMenu.size(); index < size; index++) {
                    MenuItem item = mMenu.getItem(index);
                    if (item != null) {
                        Drawable icon = item.getIcon();
                        if (icon != null) {
                            icon.setColorFilter(colorFilter);
                            item.setIcon(icon);
                        }
                    }
                }
            }
        }

        /**
         * The int default 0 doubles as "not set", which onDismiss checks before choosing the theme
         * colour.
         */
        void titleTextColor(int color) {
            mTitleTextColor = color;
        }

        void tabTextColor(ColorStateList colors) {
            mTabTextColor = colors;
        }

        void tabIndicatorDrawable(Drawable drawable) {
            mTabIndicatorDrawable = drawable;
        }

        void scrollTabCollapseDrawable(Drawable drawable) {
            mScrollTabCollapseDrawable = drawable;
        }

        void overflowIconDrawable(Drawable drawable) {
            mOverflowIconDrawable = drawable;
        }

        /**
         * The menu is kept by reference and walked at callback time, so items added later are also
         * recoloured at the next show.
         */
        void menu(Menu menu) {
            mMenu = menu;
        }

        void onShowListener(OnShowListener listener) {
            mOnShowListener = listener;
        }

        void onDismissListener(OnDismissListener listener) {
            mOnDismissListener = listener;
        }

    }

}
