/*
 * Shows a list of AdData3 ads in a RecyclerView, with each row inflated from one item layout and
 * filled by title, icon, subtitle and button widgets. Binding hides the widgets that the ad's feed
 * config turns off. It then places each item in a four-column row by aligning or offsetting its
 * LinearLayout. A tap on the whole item opens the ad, and a tap on the install button starts the
 * install flow. Both taps report the position to the item-select listener and then notify the
 * button-click listener.
 */
package com.common.advertise.plugin.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.advertise.R;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.ItemSelectListener;
import com.common.advertise.plugin.views.widget.ExtInstallButton;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.IconView;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.TitleView;

import java.util.List;

/**
 * 榜单信息adapter
 *
 */
public class AdRankListAdapter extends RecyclerView.Adapter {
    /**
     * Optional; receives the position, with 1 for item taps and 0 for install-button taps.
     */
    private ItemSelectListener itemSelectListener = null;
    /**
     * Spacing for the two middle columns, applied as a leftMargin in pixels; it stays 0 until
     * setItemMargin is called.
     */
    private int itemMargin;

    /**
     * Held by reference and not copied, so getItemCount, binding and clicks all read this list
     * live.
     */
    private List<AdData3> items;
    Context context;

    /**
     * Optional; gets onClick after an item tap and onAdButtonClick(AdView2.MODE_NORMAL) after an
     * install-button tap.
     */
    private AdEventListener buttonClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds AdRankViewHolder instances.
        bindRankViewHolder((AdRankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRankViewHolder(viewGroup, viewType);
    }

    public AdRankListAdapter(Context context, List<AdData3> items) {
        this.items = items;
        this.context = context;
    }

    public void setButtonClickListener(AdEventListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public AdRankListAdapter.AdRankViewHolder createRankViewHolder(ViewGroup viewGroup, int i) {
        // Because the parent is null, the root's layout_ attributes from the XML are dropped, and
        // RecyclerView supplies default layout params for the row.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout._ad_rank_list_item, null);
        return new AdRankViewHolder(itemView);
    }

    public void notifyButtonClick(int action) {
        if (this.buttonClickListener != null) {
            this.buttonClickListener.onAdButtonClick(action);
        }
    }

    public void bindRankViewHolder(AdRankViewHolder viewHolder, int position) {
        AdData3 ad = this.items.get(position);
        viewHolder.titleView.bindData(ad);
        viewHolder.iconView.bindAd(ad);
        // Each widget is bound only when the ad's feed config enables it; otherwise it is set to
        // GONE so it takes no space.
        if (ad.style.feedAdConfig.installButtonShow) {
            viewHolder.install_button.bindAd(ad);
        } else {
            viewHolder.install_button.setVisibility(View.GONE);
        }
        if (ad.style.feedAdConfig.functionButtonShow) {
            viewHolder.functionButton.bindAd(ad);
        } else {
            viewHolder.functionButton.setVisibility(View.GONE);
        }

        if (ad.style.feedAdConfig.subtitle_show) {
            viewHolder.subTitleView.bindData(ad);
        } else {
            viewHolder.subTitleView.setVisibility(View.GONE);

        }
        // Rows are recycled, so the alignment rules and margin left over from an earlier position
        // are cleared first; addRule with 0 removes a rule.
        RelativeLayout.LayoutParams resetParams = (RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
        resetParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        resetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        resetParams.leftMargin = 0;
        // 每行4个条目：首个靠左，末个靠右，中间两个按间距偏移
        if (position % 4 == 0) {
            ((RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ((position + 1) % 4 == 0) {
            ((RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (position > 0) {
            // Worked example: for position 5, 5 % 4 = 1 and 6 % 4 = 2, so i = 4 % 4 = 0 and
            // leftMargin = itemMargin. Position 6 gives i = 1 and leftMargin = 2 * itemMargin.
            // Position 7 is right-aligned.
            int i = (position - 1) % 4;
            if (i == 0) {
                ((RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams()).leftMargin = itemMargin;
            } else {
                ((RelativeLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams()).leftMargin = itemMargin * 2;
            }

        }
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public class AdRankViewHolder extends RecyclerView.ViewHolder {
        private IconView iconView;
        private TitleView titleView;
        private SubTitleView subTitleView;
        private FunctionButton functionButton;
        private ExtInstallButton install_button;
        private View.OnClickListener itemClickListener = null;
        private LinearLayout itemLayout;

        public AdRankViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is no longer tied to an adapter item, so the
                    // tap is ignored instead of indexing the list.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AdData3 adData = AdRankListAdapter.this.items.get(position);
                    TouchTracker touchTracker = new TouchTracker();
                    // Opens the ad with a fresh TouchTracker for this tap, then reports selection
                    // type 1 and notifies the button-click listener.
                    AdListenerHolder.getListener().openAdWithListener(context, adData, touchTracker);
                    if (AdRankListAdapter.this.itemSelectListener != null) {
                        AdRankListAdapter.this.itemSelectListener.onSelectedItem(position, 1);
                    }
                    if (buttonClickListener != null) {
                        buttonClickListener.onClick();
                    }
                }
            });
            // Stored as a field and attached to the install button below; a tap starts the install
            // with a new TouchTracker and reports selection type 0.
            this.itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AdData3 adData = AdRankListAdapter.this.items.get(position);
                    TouchTracker touchTracker = new TouchTracker();
                    AdListenerHolder.getListener().clickInstallButton(context, adData, false, touchTracker);
                    if (AdRankListAdapter.this.itemSelectListener != null) {
                        AdRankListAdapter.this.itemSelectListener.onSelectedItem(position, 0);
                    }
                    AdRankListAdapter.this.notifyButtonClick(AdView2.MODE_NORMAL);
                }
            };

            this.iconView = itemView.findViewById(R.id._ad_icon);
            this.titleView = itemView.findViewById(R.id._ad_title);
            this.subTitleView = itemView.findViewById(R.id._ad_sub_title);
            this.functionButton = itemView.findViewById(R.id._ad_function_button);
            this.install_button = itemView.findViewById(R.id._ad_install_button);
            // The install button is wired only if the layout contains it, while bindRankViewHolder
            // uses the other widgets without null checks.
            if (this.install_button != null) {
                this.install_button.setOnClickListener(this.itemClickListener);
            }

            // Binding casts this view's layout params to RelativeLayout.LayoutParams, so it must
            // sit directly inside a RelativeLayout.
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public void setItemMargin(int margin) {
        this.itemMargin = margin;
    }
}
