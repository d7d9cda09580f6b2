/*
 * Shows a titled row of ads in a non-scrolling horizontal list laid out four across, and reports
 * exposure for the items on screen. setAds fills the list shared with the adapter, binds the title
 * block from the first ad and works out item spacing from the screen width. A scroll listener
 * reports exposure once on the first onScrolled callback and again whenever scrolling goes idle.
 * Tapping the close view opens the first ad, and closing it notifies the global ad listener and
 * the view's own listener about that first ad.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdRankListAdapter;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.event.ExposureMode;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.listener.ItemSelectListener;
import com.common.advertise.plugin.views.widget.AdRecyclerView;
import com.common.advertise.plugin.views.widget.CloseView;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.RankTitleView;

import java.util.ArrayList;

public class HorizontalRankView extends LinearLayout {
    private RankTitleView titleView;
    private RelativeLayout titleLayout;
    private LabelView labelView;
    private CloseView closeView;
    private AdRecyclerView rankList;

    /**
     * The same list instance is given to the adapter, so items added in setAds appear after
     * notifyDataSetChanged.
     */
    private ArrayList<AdData3> adList;
    /**
     * Set so the first onScrolled callback reports exposure; RecyclerView also calls onScrolled
     * with zero deltas after a layout pass, so this fires once the items are first laid out.
     */
    private boolean exposurePending = true;
    private AdRankListAdapter adapter;
    private AdEventListener adListener;
    /**
     * The ads passed to setAds; the close, click and title paths use only element 0.
     */
    private AdData3[] adArray;
    private Context context;
    private BackgroundDrawable backgroundDrawable;

    public HorizontalRankView(Context context, int style) {
        super(context);
        this.context = context;
        init(style);
    }

    protected final void init(int style) {
        // Unlike DefaultAdView, the int here is a style code that is converted to a layout id.
        AdViewType type = AdViewType.fromCode(style);

        LayoutInflater.from(getContext()).inflate(type.getLayoutId(), this, true);

        //init views
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAd();
            }
        };

        CloseListener close2 = new CloseListener() {
            @Override
            public void onClose() {
                onClose2();
            }
        };

        titleLayout = findViewById(R.id.titleLayout);
        titleView = findViewById(R.id.title);
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);

        closeView = (CloseView) ViewUtils.findViewByResName(this, R.string._ad_close_view);
        if (closeView != null) {
            closeView.setOnClickListener(close);
            closeView.setOnCloseListener(close2);
        }

        rankList = findViewById(R.id.horizontal_list);

        adList = new ArrayList();
        adapter = new AdRankListAdapter(context, adList);
        // Four items per row with scrolling disabled, so the visible items are the whole row.
        HorizontalLayoutManager layoutManager = new HorizontalLayoutManager(context, 4);
        layoutManager.setScrollEnabled(false);
        rankList.setLayoutManager(layoutManager);

        rankList.setAdapter(adapter);

        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling stops, every visible item is reported again, one
                // adListener.onExposed call per item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int visibleNum = layoutManager.getChildCount(); //显示在界面上的View数量
                    int totalNum = layoutManager.getItemCount();  //layoutManager中的所有View数目
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();  //第一个可见的view的layoutManager中的position

                    for (int i = 0; i < visibleNum; i++) {
                        AdData3 ad = adList.get(firstPosition + i);
                        reportExposure(ad);
                        if (adListener != null) {
                            adListener.onExposed();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (exposurePending) {
                    int visibleNum = layoutManager.getChildCount(); //显示在界面上的View数量
                    int totalNum = layoutManager.getItemCount();  //layoutManager中的所有View数目
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();  //第一个可见的view的layoutManager中的position
                    for (int i = 0; i < visibleNum; i++) {
                        AdData3 ad = adList.get(firstPosition + i);
                        reportExposure(ad);
                        if (adListener != null) {
                            adListener.onExposed();
                        }
                    }
                    // Cleared after the first report so later scroll callbacks report only through
                    // the idle path above.
                    exposurePending = false;
                }
            }
        });

        backgroundDrawable = new BackgroundDrawable();
        setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * 上报广告曝光事件
     */
    public void reportExposure(AdData3 ad) {
        //曝光上报
        ArrayList<TrackGroup> groups;

        // The gate selects which key type, TrackEvent or ExposureMode, is used to look up the
        // exposure track groups.
        if (TrackGateRegistry.getGate().isEnabled()) {
            groups = ad.adConfig.getTrackGroups(TrackEvent.EXPOSURE);
        } else {
            groups = ad.adConfig.getTrackGroups(ExposureMode.EXPOSURE);
        }

        for (int i = 0; i < groups.size(); i++) {
            TrackGroup group = groups.get(i);

            // Only groups with zero delay report here, and each one produces its own onExposure
            // call, so two zero-delay groups report twice.
            if (group.delay == 0) {
                if (TrackGateRegistry.getGate().isEnabled()) {
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.EXPOSURE, ad);
                } else {
                    TrackGateRegistry.getGate().shouldTrack(ExposureMode.EXPOSURE, ad);
                }
                AdEventTracker.getInstance().onExposure(ad);
            }
        }

        reportAvailableExposure(ad, true);
    }

    /**
     * Reports available exposure only when callee is true and the gate is on. It returns false if
     * any group has a nonzero delay, and true otherwise, including when nothing is reported.
     */
    private boolean reportAvailableExposure(AdData3 ad, boolean callee) {
        //可用曝光上报
        boolean result = true;
        if (callee) {
            if (TrackGateRegistry.getGate().isEnabled()) {
                ArrayList<TrackGroup>  groups1 = ad.adConfig.getTrackGroups(TrackEvent.AVAILABLE_EXPOSURE);
                if (groups1 != null && groups1.size() > 0) {
                    Logger.debug("onAvailableExposure:" + groups1);
                    for (int i = 0; i < groups1.size(); i++) {
                        TrackGroup group = groups1.get(i);
                        if (group.delay == 0) {
                            TrackGateRegistry.getGate().shouldTrack(TrackEvent.AVAILABLE_EXPOSURE, ad);
                            AdEventTracker.getInstance().onAvailableExposure(ad);
                        } else {
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    public void onClose2() {
        // Does nothing until setAds has supplied at least one ad; then it reports the first ad as
        // closed.
        if (adArray != null && adArray.length > 0) {
            AdListenerHolder.getListener().onAdClosed(adArray[0]);
            if (adListener != null) {
                adListener.onClose();
            }
        }
    }

    /**
     * 设置广告视图监听
     */
    public void setAdListener(AdEventListener listener) {
        Logger.debug("BaseAdView setAdListener");
        adListener = listener;
        // The same listener also handles the adapter's item button clicks.
        if (adapter != null) {
            adapter.setButtonClickListener(listener);
        }
    }

    public void setOnSelectedItemListener(ItemSelectListener selectedListener) {
        if (adapter != null) {
            adapter.setItemSelectListener(selectedListener);
        }
    }

    public void onClickAd() {

        if (adArray != null && adArray.length > 0) {
            AdListenerHolder.getListener().openAd(getContext(), adArray[0]);
        }
    }

    public void setAds(AdData3[] ads) {
        // Each call appends to adList without clearing it, and an empty or null array leaves the
        // view unchanged apart from this field.
        adArray = ads;
        if (ads != null && ads.length > 0) {
            // The first ad's feed config decides whether the title row with its label and close
            // view is shown or hidden.
            if (ads[0].style.feedAdConfig.blockTitleShow) {
                titleView.bindData(ads[0]);
                if (labelView != null) {
                    labelView.bind(ads[0]);
                }

                if (closeView != null) {
                    closeView.bindAd(ads[0]);
                }
            } else {
                titleLayout.setVisibility(GONE);
            }

            for (int i = 0; i < ads.length; i++) {
                adList.add(ads[i]);
            }

            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int capWidth = ads[0].style.feedAdConfig.screenHorizontalGap;
            int width = metrics.widthPixels - capWidth * 2;
            Logger.debug("capWidth:" + capWidth);

            // The spacing is derived from the screen width less both side gaps and 36dp. For
            // example, with a 1080 px screen, a gap of 48, and 36dp and 70dp as 108 and 210 px:
            // width 984, marginRight 876, itemWidth 9, margin 36/3 - 9 = 3. A negative result is
            // clamped to 0.
            int marginRight = width - ViewUtils.dpToPx(getContext(), 36.0F);

            int itemWidth = marginRight / 4 - ViewUtils.dpToPx(getContext(), 70.0F);
            int magin = (marginRight - ViewUtils.dpToPx(getContext(), 70.0F) * 4) / 3 - itemWidth;
            if (magin < 0) {
                magin = 0;
            }
            Logger.debug("magin:" + magin);
            adapter.setItemMargin(magin);

            Logger.debug("horizontalRankList: " + adList.size());
            adapter.notifyDataSetChanged();

            // With the gate on, the background colour and the night-mode alpha come from the first
            // ad's feed config.
            if (TrackGateRegistry.getGate().isEnabled()) {
                backgroundDrawable.apply(ads[0].style.feedAdConfig.blockBackgroundColor);
                setAlpha(NightModeManager.getInstance().getAlpha(ads[0].style.feedAdConfig.blockBackgroundSolidAlpha));
            }

        }
    }
}
