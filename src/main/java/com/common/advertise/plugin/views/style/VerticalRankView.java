/*
 * Shows a non-scrolling vertical list of ad cards under an optional title bar, and reports
 * exposure, click and close events. The constructor inflates the layout for a view type code and
 * wires a RecyclerView to an AdCardAdapter backed by adList, along with title, label and close
 * views. setAds copies ads into adList, binds or hides the title block from the first ad's feed
 * config and styles the background. Scroll callbacks then report exposure for each visible item
 * through reportExposure and adListener. The first entry of ads is the one used for opening,
 * closing and title binding.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdCardAdapter;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.event.ExposureMode;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.listener.ItemSelectListener;
import com.common.advertise.plugin.views.widget.AdRecyclerView;
import com.common.advertise.plugin.views.widget.CloseView;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.RankTitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class VerticalRankView extends LinearLayout {
    private RelativeLayout titleLayout;
    private AdRecyclerView recyclerView;
    private ArrayList<AdData3> adList;
    private AdCardAdapter adapter;
    private AdEventListener adListener;
    private AdData3[] ads;
    private Context context;
    private RankTitleView titleView;
    private LabelView labelView;
    private CloseView closeView;
    private BackgroundDrawable backgroundDrawable;
    private boolean needExposure = true;

    public VerticalRankView(Context context, int viewType) {
        super(context);
        this.context = context;
        initView(viewType);
    }

    /**
     * Being final, subclasses cannot replace the inflation and wiring done at construction.
     */
    protected final void initView(int viewType) {

        // The layout comes from the view type code, so it must contain the titleLayout,
        // horizontal_list and title ids looked up below.
        AdViewType adViewType = AdViewType.fromCode(viewType);
        LayoutInflater.from(getContext()).inflate(adViewType.getLayoutId(), this, true);

        // Clicking the close view opens the ad through onAdClick, while its separate close
        // callback runs close().
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        };
        CloseListener closeListener = new CloseListener() {
            @Override
            public void onClose() {
                close();
            }
        };

        titleLayout = findViewById(R.id.titleLayout);
        recyclerView = findViewById(R.id.horizontal_list);
        adList = new ArrayList<AdData3>();
        adapter = new AdCardAdapter(context, adList);
        VerticallLayoutManager  manger = new VerticallLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        manger.setScrollEnabled(false);
        recyclerView.setLayoutManager(manger);
        recyclerView.setAdapter(adapter);
        // Exposure is reported from two places: the first onScrolled call reports every visible
        // item and then turns needExposure off, while each return to idle reports the visible
        // items again with no such guard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // RecyclerView 停止滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当前屏幕所看见的 Item 总数
                        int itemCount = manger.getChildCount();
                        // Item 的总数
                        int totalItemCount = manger.getItemCount();
                        // 当前屏幕看见的 第一个 Item 的 position
                        int firstVisiblePosition = manger.findFirstVisibleItemPosition();

                        // For each visible child, reportExposure runs and adListener.onExposed
                        // fires once, so with 3 visible cards the listener gets 3 calls each time
                        // scrolling stops.
                        for (int index = 0; index < itemCount; index++) {
                            Logger.debug("index:" + (firstVisiblePosition + index));
                            // Positions run from firstVisiblePosition for itemCount children; with
                            // first position 2 and 3 children, items 2, 3 and 4 of adList are
                            // reported.
                            reportExposure(adList.get(firstVisiblePosition + index));
                            if (adListener != null) {
                                adListener.onExposed();
                            }
                        }
                        Logger.debug("当前屏幕 可见的 Item 个数:" + itemCount + ",Item总共的个:" + totalItemCount + ",当前屏幕 首个 可见的 Item 的position" + firstVisiblePosition);

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 曝光上报
                if (!needExposure) {
                    return;
                }
                // 当前屏幕所看见的 Item 总数
                int itemCount = manger.getChildCount();
                // Item 的总数
                int totalItemCount = manger.getItemCount();
                // 当前屏幕看见的 第一个 Item 的 position
                int firstVisiblePosition = manger.findFirstVisibleItemPosition();

                for (int index = 0; index < itemCount; index++) {
                    Logger.debug("index:" + (firstVisiblePosition + index));
                    reportExposure(adList.get(firstVisiblePosition + index));
                    if(adListener != null) {
                        adListener.onExposed();
                    }
                }
                Logger.debug("当前屏幕 可见的 Item 个数:" + itemCount + ",Item总共的个:" + totalItemCount + ",当前屏幕 首个 可见的 Item 的position" + firstVisiblePosition);
                // Set after the loop, so later scroll callbacks skip reporting and only the idle
                // handler reports again.
                needExposure = false;
            }
        });

        new HashMap<String, Boolean>();

        // labelView and closeView are found by resource name and may be absent, hence the null
        // checks here and in setAds.
        titleView = findViewById(R.id.title);
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        closeView = (CloseView) ViewUtils.findViewByResName(this, R.string._ad_close_view);
        if (closeView != null) {
            closeView.setOnClickListener(onClickListener);
            closeView.setOnCloseListener(closeListener);
        }

        // The drawable is attached now and coloured later in setAds.
        backgroundDrawable = new BackgroundDrawable();
        setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Picks the exposure key by whether the gate is enabled and, for every track group of type 0,
     * calls shouldTrack and AdEventTracker.onExposure, so an ad with two type-0 groups is reported
     * twice. Available exposure is then attempted on every call, and its result is not used here.
     */
    public void reportExposure(AdData3 ad) {
        ArrayList<TrackGroup> adValueTrackList = ad.adConfig.getTrackGroups(TrackGateRegistry.getGate().isEnabled() ? TrackEvent.EXPOSURE : ExposureMode.EXPOSURE);
        for (int index = 0; index < adValueTrackList.size(); index++) {
            if (adValueTrackList.get(index).type == 0) {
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

    // 任一追踪项类型不为 0 时返回 false
    private boolean reportAvailableExposure(AdData3 ad, boolean needReport) {
        // Starts true, so a disabled gate, a null list or an empty list all return true; only with
        // the gate enabled is AVAILABLE_EXPOSURE reported, once per type-0 group.
        boolean matched = true;
        if (needReport && TrackGateRegistry.getGate().isEnabled()) {
            ArrayList<TrackGroup> adValueTrackList = ad.adConfig.getTrackGroups(TrackEvent.AVAILABLE_EXPOSURE);

            if (adValueTrackList != null && adValueTrackList.size() > 0) {
                Logger.debug("onAvailableExposure:" + adValueTrackList);

                for (int index = 0; index < adValueTrackList.size(); index++) {
                    if (adValueTrackList.get(index).type == 0) {
                        TrackGateRegistry.getGate().shouldTrack(TrackEvent.AVAILABLE_EXPOSURE, ad);
                        AdEventTracker.getInstance().onAvailableExposure(ad);
                    } else {
                        matched = false;
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Does nothing until setAds has supplied at least one ad; then the shared listener is told
     * ads[0] closed before this view's adListener.onClose runs.
     */
    public void close() {
        boolean isMatched = false;
        if (ads != null && ads.length > 0) {
            AdListenerHolder.getListener().onAdClosed(ads[0]);
            isMatched = true;
        }

        if (isMatched) {
            AdEventListener ctx = adListener;
            if (ctx != null) {
                ctx.onClose();
            }
        }
    }

    /**
     * The same listener goes to the adapter for card buttons and is the one notified on exposure
     * and close.
     */
    public void setAdListener(AdEventListener listener) {
        Logger.debug("BaseAdView setAdListener");
        this.adListener = listener;

        if (adapter != null) {
            adapter.setAdButtonListener(listener);
        }
    }

    /**
     * Opens ads[0] through the shared listener; before setAds supplies an ad it does nothing.
     */
    public void onAdClick() {
        if (ads != null && ads.length > 0) {
            AdListenerHolder.getListener().openAd(getContext(), ads[0]);
        }
    }

    /**
     * ads[0].style.feedAdConfig decides the title block: with blockTitleShow the title, label and
     * close views are bound to that ad, otherwise titleLayout is hidden.
     */
    public void setAds(AdData3[] ads) {
        this.ads = ads;
        if (ads != null  && ads.length > 0) {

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

            // Appends to adList without clearing it, so a second call adds its ads after those of
            // the first.
            for (int index = 0; index < ads.length; index++) {
                adList.add(ads[index]);
            }
            Logger.debug("verticalRankList: " + adList.size());
            // The adapter shares adList, so this notify is what makes the new cards appear.
            adapter.notifyDataSetChanged();

            // Background colour and alpha come from the first ad and are applied only when the
            // gate is enabled.
            if (TrackGateRegistry.getGate().isEnabled()) {
                // 背景颜色
                backgroundDrawable.apply(ads[0].style.feedAdConfig.blockBackgroundColor);
                // 透明度
                setAlpha(NightModeManager.getInstance().getAlpha(ads[0].style.feedAdConfig.blockBackgroundSolidAlpha));
            }
        }
    }

    /**
     * Forwarded to the adapter, which handles item selection; ignored if no adapter exists.
     */
    public void setOnSelectedItemListener(ItemSelectListener listener) {
        if(adapter != null) {
            adapter.setSelectListener(listener);
        }
    }
}
