/*
 * Shows each DeSaiBand as a row with a type icon and name, its MAC address and an action label,
 * and sends clicks on that label to the BandView listener. Each label carries its row's band as
 * its tag, so one onClick handler serves every row and reads the band from the clicked view, not
 * from a position. Child views are found through ViewUtils, which caches them in the row view's
 * own tag, separate from the label's tag.
 */
package com.meizu.net.pedometer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.band.BandContract;
import com.meizu.net.pedometer.database.DeSaiBand;

import java.util.List;

public class DataSourceAdapter extends BaseListAdapter<DeSaiBand> implements View.OnClickListener{
    /**
     * Receives the showBand and removeBand requests raised by label clicks.
     */
    private BandContract.BandView listener;

    public DataSourceAdapter(Context context, List<DeSaiBand> list, BandContract.BandView listener){
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pm_data_source_item_layout, parent, false);
        }
        // Safe to repeat on every bind because ViewUtils only searches the row the first time it
        // sees each id.
        ImageView imageView = ViewUtils.findView(convertView, R.id.pm_data_source_iv);
        TextView title = ViewUtils.findView(convertView, R.id.pm_data_source_name);
        TextView mac = ViewUtils.findView(convertView, R.id.pm_data_source_mac);
        TextView state = ViewUtils.findView(convertView, R.id.pm_data_source_state);

        DeSaiBand deSaiBand = getItem(position);

        // The tag is reset on each bind, so a recycled row's label refers to the band it now
        // shows, not the one it was first built for.
        state.setTag(deSaiBand);
        state.setOnClickListener(this);
        // TYPE_BAND gets the band icon and name. Every other type gets the watch ones.
        imageView.setImageResource(deSaiBand.getType() == DeSaiBand.TYPE_BAND ? R.drawable.pm_data_source_band : R.drawable.pm_data_source_match);
        title.setText(deSaiBand.getType() == DeSaiBand.TYPE_BAND ? R.string.pm_data_source_MZ_band : R.string.pm_data_source_MZ_watch);
        mac.setText(deSaiBand.getMac());
        // Only STATE_BINDING shows "remove" in red. STATE_DEFAULT, STATE_UN_BIND and any other
        // value show "add" in green.
        state.setText(deSaiBand.getState() == DeSaiBand.STATE_DEFAULT ? R.string.pm_add_binding : deSaiBand.getState() == DeSaiBand.STATE_BINDING ? R.string.pm_remove_binding : R.string.pm_add_binding);
        int colorResourceId = deSaiBand.getState() == DeSaiBand.STATE_DEFAULT ? R.color.pm_band_button_color_green : deSaiBand.getState() == DeSaiBand.STATE_BINDING ? R.color.pm_band_button_color_red : R.color.pm_band_button_color_green;
        state.setTextColor(context.getColor(colorResourceId));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on createView having set a DeSaiBand as this view's tag; only label
        // views get this listener.
        DeSaiBand deSaiBand = (DeSaiBand) v.getTag();
        // STATE_DEFAULT and STATE_UN_BIND both open the band, STATE_BINDING removes it, and any
        // other state does nothing.
        if (deSaiBand.getState() == DeSaiBand.STATE_DEFAULT){
            listener.showBand(deSaiBand);
        }else if(deSaiBand.getState() == DeSaiBand.STATE_BINDING){
            listener.removeBand(deSaiBand);
        }else if(deSaiBand.getState() == DeSaiBand.STATE_UN_BIND){
            listener.showBand(deSaiBand);
        }
    }
}
