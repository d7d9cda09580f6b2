/*
 * Shows a list of ad views as pages of a ViewPager and turns them on a timer. addItem fills items,
 * which SlideAdapter hands to the pager as the page views themselves. showAds attaches the adapter
 * and page listener, then calls startSlideShow. The timer is a chain on handler: each SwitchTask
 * either reposts itself for the time still left since lastSwitchTime, or advances currentIndex and
 * sends message 1, whose handling turns the page and posts the next SwitchTask. Page selections
 * reset lastSwitchTime and window focus toggles autoPlay; detaching removes the chain and
 * re-attaching restarts it.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.views.widget.AdViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {

    private AdViewPager pager;
    private List<DefaultAdView> items;
    private RelativeLayout container;
    private Context context;
    /**
     * Time of the last page change, automatic or by selection; SwitchTask measures its wait from
     * here, so a manual swipe pushes the next automatic switch back by a full interval.
     */
    private volatile long lastSwitchTime;
    private AdData3[] ads;
    /**
     * Static, so setShowTime or setTimeInterval on any instance changes the interval, in
     * milliseconds, for every SlideShowView.
     */
    private static int timeInterval = 3000;
    /**
     * Follows window focus; while false the timer keeps running but message 1 leaves the shown
     * page as it is.
     */
    private volatile boolean autoPlay = true;
    /**
     * Index of the page to show next; SwitchTask advances it modulo the item count and
     * onPageSelected overwrites it.
     */
    private int currentIndex = 0;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (autoPlay) {
                        lastSwitchTime = System.currentTimeMillis();
                        pager.setCurrentItem(currentIndex);
                    }
                    // Reposted whether or not autoPlay is set, so the chain survives loss of
                    // focus; currentIndex still advances meanwhile, so playback resumes from the
                    // index reached rather than from the page on screen.
                    handler.postDelayed(new SwitchTask(), timeInterval);
                    break;
                case 2:
                    // Message 2 rebuilds the adapter and page listener on the current items
                    // without touching the timer.
                    setupPager(context);
                    break;
                default:
            }
        }
    };


    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the view stays empty: no items list and no pager are created.
        if (isInEditMode()) {
            return;
        }
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AdSlideShowView);
        Drawable drawableOnLoading = a
                .getDrawable(R.styleable.AdSlideShowView_DrawableOnLoading);
        a.recycle();

        // init runs first because it creates the items list that addItem and the adapter depend
        // on.
        init();
        setupLayout(context, drawableOnLoading, 0);
    }

    private void setupLayout(Context context, Drawable drawableOnLoading,
                             int defaultDrawableResId) {
        // The nesting is this view, then frameLayout filling it, then container, then the pager
        // that holds the ad pages.
        FrameLayout frameLayout = new FrameLayout(context);
        LayoutParams frameLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);

        pager = new AdViewPager(context);
        ViewPager.LayoutParams lpPager = new ViewPager.LayoutParams();

        pager.setLayoutParams(lpPager);

        container = new RelativeLayout(context);

        container.addView(pager);

        frameLayout.addView(container);

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        addView(frameLayout);
    }

    public void addItem(DefaultAdView item) {
        items.add(item);
    }

    public void showAds(AdData3[] ads) {
        this.ads = ads;
        pager.setFocusable(true);
        // A new adapter is created on each call and reads the size and entries of items whenever
        // the pager asks.
        pager.setAdapter(new SlideAdapter());
        pager.setOnPageChangeListener(new PageChangeListener());
        startSlideShow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && !autoPlay) {
            autoPlay = true;
        } else if (!hasWindowFocus && autoPlay) {
            autoPlay = false;
        }
    }

    public void setShowTime(int showTime) {
        timeInterval = showTime;
    }

    /**
     * With no items no timer starts, which also keeps SwitchTask from taking a modulo by zero.
     * Each call removes any earlier SwitchTask chain before posting a new one.
     */
    public void startSlideShow() {
        if (items == null || items.size() == 0) {
            return;
        }
        lastSwitchTime = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SwitchTask(), timeInterval);
        autoPlay = true;
    }

    public void init() {
        createItemList();
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    private void createItemList() {
        items = new ArrayList<DefaultAdView>();
    }

    private class SwitchTask implements Runnable {

        @Override
        public void run() {
            // Example: with timeInterval 3000 and a swipe 1200 ms ago, interval is 1200 and the
            // task reposts itself for 1800 ms; only once 3000 ms or more have passed does it
            // advance.
            long interval = System.currentTimeMillis() - lastSwitchTime;
            // 未到切换时间则延后剩余时间再检查
            if (timeInterval - interval > 0) {
                handler.postDelayed(new SwitchTask(), timeInterval - interval);
                return;
            }
            synchronized (pager) {
                // Wraps to 0 after the last item, so with 3 items index 2 becomes 0; the actual
                // page turn happens in handleMessage.
                currentIndex = (currentIndex + 1) % items.size();
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.sendToTarget();
            }
        }

    }

    /**
     * Attaches PageChangeListener together with the adapter, as showAds also does.
     */
    private void setupPager(Context context) {
        this.pager.setFocusable(true);
        this.pager.setAdapter(new SlideAdapter());
        this.pager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Pages are the DefaultAdView objects themselves: instantiateItem adds the item to the pager
     * and returns it as the page key, which is why isViewFromObject compares by identity.
     */
    private class SlideAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(items.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(items.get(position));
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Cleared when a drag starts (state 1) and set when the pager settles (state 2); the idle
         * wrap below only runs while it is clear.
         */
        boolean userDragging = false;

        @Override
        public void onPageScrolled(int index, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            lastSwitchTime = System.currentTimeMillis();
            currentIndex = index;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case 0: {
                    // On becoming idle (state 0) with the flag clear, the last page jumps to the
                    // first and the first page to the last; with one item both tests hold and the
                    // first branch sets page 0.
                    if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !userDragging) {
                        pager.setCurrentItem(0);
                    } else if (pager.getCurrentItem() == 0 && !userDragging) {
                        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    }
                    break;
                }
                case 1:
                    userDragging = false;
                    break;
                case 2:
                    // No break here: control falls into the empty default.
                    userDragging = true;
                default:
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending SwitchTask and message so the chain stops while detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only once showAds has set an adapter, so attaching before any ads are shown
        // starts no timer.
        if (pager != null && pager.getAdapter() != null) {
            startSlideShow();
        }
    }
}
