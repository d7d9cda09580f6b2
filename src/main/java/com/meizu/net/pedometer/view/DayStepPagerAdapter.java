/*
 * Feeds a ViewPager with one DayStepView per day, using 65536 positions. Position 65535 is today,
 * and position p shows the day 65535 - p days back. Pages are cached in pageViews by position. The
 * page at 65535 is also kept as todayView, so the today-only methods can reach it. onPageSelected
 * records currentPosition, creates the page if needed, queues a data load after 350 ms, stops the
 * animations of the neighbouring pages and retitles the action bar. Each load runs in a
 * LoadDayDataTask, which throws its result away unless its position still equals currentPosition
 * both when querying and when showing.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import flyme.support.v7.app.AppCompatActivity;

public class DayStepPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at today's position, so loads for today are shown before any page has been selected;
     * LoadDayDataTask compares its own position with this value.
     */
    public int currentPosition = 65535;
    /**
     * Lowest position ever selected, which is the furthest day back visited: selecting 65533 after
     * 65535 leaves it at 65533, two days back.
     */
    public int minPosition = 65535;
    private DayStepView.ArticleClickListener articleClickListener;
    private View.OnClickListener clickListener;
    private DayStepView currentView;
    private Handler handler;

    /**
     * Remembered so that pages created later by createPageView start with the same visibility.
     */
    private boolean articleLayoutVisible = false;
    /**
     * The runnable posted by scheduleRefreshToday, kept so cancelRefresh can remove it.
     */
    private Runnable pendingRefresh = null;
    private int viewMode;
    private boolean isHourMode;
    private Context context;
    private String headerTitle = "";
    private String headerSubtitle = "";

    private Bitmap bitmapHead;
    private Bitmap bitmapBody;
    private Bitmap bitmapTail;
    private Bitmap bitmapFoot;

    private SparseArray<DayStepView> pageViews;
    private DayStepView todayView;

    public DayStepPagerAdapter(Context context, View.OnClickListener clickListener, int viewMode, boolean isHourMode,
                               DayStepView.ArticleClickListener articleClickListener) {
        this.context = context;
        this.viewMode = viewMode;
        this.isHourMode = isHourMode;
        this.clickListener = clickListener;
        this.articleClickListener = articleClickListener;
        this.handler = new Handler();
        this.pageViews = new SparseArray<>();
    }

    /**
     * Registers a view supplied from outside, makes it the current view and the title source, and
     * starts an animated full-day load for it.
     */
    public void bindPageView(int position, DayStepView view) {
        if (PatchProxy.proxy(new Object[]{position, view}, this, changeQuickRedirect, false, 1107, new Class[]{int.class, DayStepView.class}, Void.TYPE).isSupported) {
            return;
        }
        pageViews.put(position, view);
        currentView = view;
        updateTitle();
        if (position == 65535) {
            todayView = view;
        }
        loadDayData(view, false, true, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 1108, new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("DayStepPagerAdapter", "destroyItem position = " + position);
        // A page with no view has nothing to remove, so nothing more is done.
        View view = (View) object;
        if (view == null) {
            return;
        }
        // Leaving the today page drops todayView, so the today-only methods do nothing until that
        // page is created again.
        if (position == 65535) {
            todayView = null;
        }
        pageViews.remove(position);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 1109, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            Logger.debug("DayStepPagerAdapter", "instantiateItem position = " + position);
            // A cached page is reused. The page is only rebuilt after destroyItem or clearPages
            // has removed it from the cache.
            DayStepView view = pageViews.get(position);
            if (view == null) {
                view = createPageView(position);
            }
            // A View can have only one parent, and addView throws if it already has one, so a
            // reused page is detached first.
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }

            container.addView(view);
            Log.e("jdoe", "PagerAdapter instantiateItem time = " + System.currentTimeMillis());
            return view;
        }
    }

    private DayStepView createPageView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1110, new Class[]{int.class}, DayStepView.class);
        if (result.isSupported) {
            return (DayStepView) result.result;
        }
        // The day offset passed in is 65535 - position, so position 65530 builds the page for five
        // days back.
        DayStepView view = new DayStepView(context, 65535 - position, clickListener, headerTitle, headerSubtitle, viewMode, isHourMode);
        // The view id is the pager position.
        view.setId(position);
        view.setBitmaps(bitmapHead, bitmapBody, bitmapTail, bitmapFoot);
        view.setArticleLayoutVisible(articleLayoutVisible);
        view.setArticleLayoutClickListener(articleClickListener);
        // Caching here lets onPageSelected and instantiateItem share one view for the same
        // position, whichever of them runs first.
        pageViews.put(position, view);
        if (position == 65535) {
            todayView = view;
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 65535 with today last, so there are no pages after today, and
        // swiping back moves to earlier days.
        return 65536;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every item may have changed, so notifyDataSetChanged
        // destroys the pages and instantiates them again.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String titleString;
        DayStepView view = currentView;
        if (view != null) {
            // The title shows the date string of currentView, and falls back to the plain app
            // string when no page is current yet.
            titleString = context.getString(R.string.steps_of_date, view.getDateString());
        } else {
            titleString = context.getString(R.string.pedometer);
        }
        ((AppCompatActivity) context).getSupportActionBar().a(titleString);
    }

    @Override
    public void onPageSelected(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1112, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("DayStepPagerAdapter", "onPageSelected position = " + position);
        currentPosition = position;
        if (position < minPosition) {
            minPosition = position;
        }
        // A page can be selected before the pager has instantiated it, so it is created and cached
        // here, and instantiateItem later reuses it.
        DayStepView view = pageViews.get(position);
        if (view == null) {
            view = createPageView(position);
        }
        currentView = view;
        final DayStepView selectedView = view;

        //延迟加载
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1124, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs 350 ms after selection. If the user has swiped on by then, the task finds
                // that currentPosition differs and drops its result.
                loadDayData(selectedView, false, true, position);
            }
        }, 350);

        // isValidPosition skips -1 and 65536 at the two ends; only neighbours that are already
        // cached are stopped.
        int left = position - 1;
        if (isValidPosition(left)) {
            DayStepView view1 = pageViews.get(left);
            if (view1 != null) {
                view1.stopAnimation();
            }
        }

        int right = position + 1;
        if (isValidPosition(right)) {
            DayStepView view1 = pageViews.get(right);
            if (view1 != null) {
                view1.stopAnimation();
            }
        }

        //修改title
        updateTitle();
    }

    private void loadDayData(final DayStepView view, boolean onlyHourList, boolean needAni, final int position) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(onlyHourList ? (byte) 1 : (byte) 0), new Byte(needAni ? (byte) 1 : (byte) 0), position}, this, changeQuickRedirect, false, 1113, new Class[]{DayStepView.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("DayStepPagerAdapter", "loadSomeDayData : pos = " + position + ", onlyHourList = " + onlyHourList);
        // The task's hourOnly comes from onlyHourList, and its notifyAfterLoad comes from needAni.
        new LoadDayDataTask(position, onlyHourList, view, needAni).execute();
    }

    public void updateTodayHeader(int step) {
        if (PatchProxy.proxy(new Object[]{step}, this, changeQuickRedirect, false, 1114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (todayView != null) {
            // Distance and calories are computed from the step count given, without querying
            // stored data.
            String distance = PedoUtil.formatDistance(step, context);
            String calories = PedoUtil.formatCalories(step, context);
            if (todayView != null) {
                todayView.updateValues(step, distance, calories);
            }
        }
    }

    public void reloadToday() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (todayView != null) {
            // A full, animated reload. Its result shows only while currentPosition is 65535.
            loadDayData(todayView, false, true, 65535);
        }
    }

    public void loadTodayHours() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (todayView != null) {
            // Loads only the hourly values into the bars. Because needAni is false, the page
            // animation is not started.
            loadDayData(todayView, true, false, 65535);
        }
    }

    public void scheduleRefreshToday(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 1117, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        if (todayView != null) {
            // Any earlier runnable is removed first, so only one is pending at a time; the same
            // handler must later be passed to cancelRefresh.
            cancelRefresh(handler);
            pendingRefresh = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1125, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (todayView != null) {
                        todayView.stopAnimation();
                    }
                }
            };
            // Stops today's page animation after 300 ms, checking todayView again at that moment,
            // since the page may have been destroyed meanwhile.
            handler.postDelayed(pendingRefresh, 300);
        }
    }

    public void cancelRefresh(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 1118, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        Runnable runnable = pendingRefresh;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            pendingRefresh = null;
        }
    }

    public void clearPages() {
        // currentView and any pending runnable are left as they are.
        pageViews.clear();
        todayView = null;
    }

    public DayStepView getCurrentView() {
        return currentView;
    }

    private boolean isValidPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1119, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Valid positions are 0 to 65535 inclusive.
            return position >= 0 && position < getCount();
        }
    }

    public void setBitmaps(Bitmap head, Bitmap body, Bitmap tail, Bitmap foot) {
        if (PatchProxy.proxy(new Object[]{head, body, tail, foot}, this, changeQuickRedirect, false, 1120, new Class[]{Bitmap.class, Bitmap.class, Bitmap.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bitmapHead = head;
        this.bitmapBody = body;
        this.bitmapTail = tail;
        this.bitmapFoot = foot;
        // Pages created later pick up these bitmaps in createPageView.
        applyBitmaps();
    }

    private void applyBitmaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < pageViews.size(); i++) {
            DayStepView view = pageViews.get(pageViews.keyAt(i));
            if (view != null) {
                view.setBitmaps(this.bitmapHead, this.bitmapBody, this.bitmapTail, this.bitmapFoot);
            }
        }
    }

    /**
     * Only pages created after this call use the new texts, because createPageView is the only
     * reader.
     */
    public void setHeaderTitles(String title, String subtitle) {
        this.headerTitle = title;
        this.headerSubtitle = subtitle;
    }

    public void setArticleLayoutVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1122, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is stored for future pages. All cached pages and the current view are
        // updated.
        articleLayoutVisible = visible;
        for (int i = 0; i < pageViews.size(); i++) {
            DayStepView reference = pageViews.valueAt(i);
            if (reference != null) {
                reference.setArticleLayoutVisible(visible);
            }
        }
        // currentView may no longer be in pageViews, for example after clearPages, so it is
        // updated separately.
        if (currentView != null) {
            currentView.setArticleLayoutVisible(visible);
        }
    }

    /**
     * loadSteps runs in doInBackground, off the UI thread, and showSteps runs in onPostExecute on
     * the UI thread.
     */
    private class LoadDayDataTask extends AsyncTask<Object, Object, int[]> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DayStepView pageView;
        private final int position;
        private final boolean hourOnly;
        private final boolean notifyAfterLoad;

        /**
         * The fourth parameter is stored as notifyAfterLoad; loadDayData passes its needAni flag
         * there.
         */
        LoadDayDataTask(int position, boolean hourOnly, DayStepView pageView, boolean onlyHourList) {
            this.position = position;
            this.hourOnly = hourOnly;
            this.pageView = pageView;
            this.notifyAfterLoad = onlyHourList;
        }

        public int[] loadSteps(Object... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1126, new Class[]{Object[].class}, int[].class);
            if (result.isSupported) {
                return (int[]) result.result;
            } else {
                // The check is made before and after the query, so a page the user has swiped past
                // neither starts a query nor returns its result.
                if (currentPosition != position) {
                    return null;
                }
                // The same day offset that createPageView gives the page, for example 0 for today
                // at 65535.
                int delta = 65535 - position;
                int[] steps;
                if (hourOnly) {
                    steps = PedoManager.getInstance(context).getHourSteps(delta);
                } else {
                    steps = PedoManager.getInstance(context).getDaySteps(delta);
                }

                if (currentPosition != position) {
                    return null;
                }
                return steps;
            }
        }

        public void showSteps(int[] steps) {
            if (PatchProxy.proxy(new Object[]{steps}, this, changeQuickRedirect, false, 1127, new Class[]{int[].class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result means loadSteps dropped the load as stale.
            if (steps == null || pageView == null) {
                return;
            }
            // Checked again on the UI thread, because the selection can change between the end of
            // the background work and this call.
            if (currentPosition != position) {
                return;
            }
            if (hourOnly) {
                pageView.setBarValues(steps);
            } else {
                // The first element is shown as the page's main step count and drives distance and
                // calories, so a full-day result needs at least one element.
                int today = steps[0];
                String distance = PedoUtil.formatDistance(today, context);
                String calories = PedoUtil.formatCalories(today, context);
                pageView.updateValuesAnimated(today, distance, calories, false);
                StringBuilder builder = new StringBuilder();
                for (int s : steps) {
                    builder.append(s).append(", ");
                }
                Logger.debug("DayStepPagerAdapter", "The step list is : " + builder.toString());
                pageView.setBarValuesAnimated(steps, true);
                // true only for loads started with needAni, such as those from bindPageView,
                // onPageSelected and reloadToday.
                if (notifyAfterLoad) {
                    pageView.startAnimation();
                }
            }
        }

        @Override
        protected int[] doInBackground(Object... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1129, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return (int[]) result.result;
            } else {
                return loadSteps(params);
            }
        }

        @Override
        protected void onPostExecute(int[] steps) {
            if (PatchProxy.proxy(new Object[]{steps}, this, changeQuickRedirect, false, 1128, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            showSteps(steps);
        }
    }
}
