/*
 * Binds a list of AdData3 ads into a RecyclerView, one inflated item layout per entry, and routes
 * taps back to the ad layer. onCreateViewHolder builds an AdViewHolder, which looks up the row
 * widgets and attaches two click handlers. onBindViewHolder pushes the AdData3 at that position
 * into each widget. A tap on the row opens the ad, and a tap on the install button runs the
 * install action. Both report the position to the optional ItemSelectListener and then notify the
 * optional AdEventListener. The items list is kept by reference, so its contents at call time
 * decide what each position maps to.
 */
package com.common.advertise.plugin.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.advertise.R;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.ItemSelectListener;
import com.common.advertise.plugin.views.widget.DescView;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.IconView;
import com.common.advertise.plugin.views.widget.InstallButton;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.TitleView;

import java.util.List;

public class AdCardAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Positions index straight into this list on every bind and click, so removing entries without
     * notifying the adapter makes items.get throw.
     */
    private List<AdData3> items;// 列表数据对象
    //事件监听
    private AdEventListener adButtonListener;

    /**
     * Null by default. Both click handlers check it before reporting a selection, passing 1 for a
     * row tap and 0 for an install button tap.
     */
    private ItemSelectListener selectListener = null;

    public AdCardAdapter(Context context, List<AdData3> dataItems) {
        this.items = dataItems;
        this.context = context;
    }


    public void setAdButtonListener(AdEventListener adButtonListener) {
        this.adButtonListener = adButtonListener;
    }

    public void setSelectListener(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Holds the widgets of one row. It is created by createAdViewHolder and filled by
     * bindViewHolder.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {//缓存view对象

        private IconView iconView;
        private TitleView titleView;
        private FunctionButton functionButton;
        private InstallButton installButton;
        private SubTitleView subTitleView;
        private DescView descView;

        /**
         * Built once per holder and attached only to the install button.
         */
        private View.OnClickListener clickListener = null;

        //ViewHolder的构造方法中绑定View的点击事件
        public AdViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before layout catches up with a data change, so the tap is dropped instead
                    // of indexing items with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AdData3 item = items.get(position);
                    TouchTracker tracker=new TouchTracker();
                    // Opens the ad through the listener held by AdListenerHolder, with a fresh
                    // TouchTracker for this tap.
                    AdListenerHolder.getListener().openAdWithListener(context,item,tracker);
                    if (selectListener != null) {
                        // The second argument 1 marks a row tap; the install button path passes 0.
                        selectListener.onSelectedItem(position, 1);
                    }

                    if(adButtonListener!=null){
                        // Row taps call onClick rather than onAdButtonClick, so an AdEventListener
                        // can tell a row tap from a button tap.
                        adButtonListener.onClick();
                    }
                }
            });

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AdData3 item = items.get(position);
                    TouchTracker tracker=new TouchTracker();
                    // Starts the install button action for this item with a new TouchTracker.
                    AdListenerHolder.getListener().clickInstallButton(context,item,false,tracker);
                    if (selectListener != null) {
                        selectListener.onSelectedItem(position, 0);
                    }
                    // Reports the button tap in MODE_NORMAL through the same notifyButtonClick
                    // path that outside callers use.
                    notifyButtonClick(AdView2.MODE_NORMAL);
                }
            };


            iconView = view.findViewById(R.id._ad_icon);
            titleView = view.findViewById(R.id._ad_title);
            functionButton = view.findViewById(R.id._ad_function_button);
            installButton = view.findViewById(R.id._ad_install_button);

            // The handler is attached only when the inflated layout actually contains an install
            // button.
            if (installButton != null) {
                installButton.setOnClickListener(clickListener);
            }

            subTitleView = view.findViewById(R.id._ad_sub_title);
            descView = view.findViewById(R.id._ad_desc);

        }

    }


    /**
     * Forwards a button tap and its mode to the AdEventListener, and does nothing while none is
     * set.
     */
    public void notifyButtonClick(int mode){
        //执行点击按钮事件
        if(adButtonListener!=null){
            adButtonListener.onAdButtonClick(mode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //缓存创建的view对象
         return createAdViewHolder(parent,viewType);
    }

    /**
     * Inflates with the parent's context and attachToRoot false, because RecyclerView adds the row
     * view to its parent itself.
     */
    public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType){
        //缓存创建的view对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout._ad_vertical_rank_list_item,parent,false);
        return new AdViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //与create对应，将创建好的view对象与后台数据加载到列表项中
        bindViewHolder((AdViewHolder) holder, position);
    }

    /**
     * Fills the holder from items[position]. The title, icon, install button, function button and
     * description are always bound, while the subtitle depends on the feed config.
     */
    public void bindViewHolder(AdViewHolder holder, int position){
        AdData3 data = items.get(position);

        holder.titleView.bindData(data);

        holder.iconView.bindAd(data);

        holder.installButton.bindAd(data);

        holder.functionButton.bindAd(data);

        // Reads style.feedAdConfig without null checks, so every item bound here needs a style
        // that carries a feed config.
        if (data.style.feedAdConfig.subtitle_show) {
            holder.subTitleView.bindData(data);
        } else {
            // GONE rather than INVISIBLE, so the row takes no space for the missing subtitle.
            holder.subTitleView.setVisibility(View.GONE);
        }

        holder.descView.bindAd(data);

    }

    @Override
    public int getItemCount() {
        // Reads the live list size on each call.
        return items.size();
    }
}
