/*
 * Shows each PedoCalendarBean as a row with its formatted date and step count, on top of
 * BaseListAdapter, in reverse list order. Each row keeps its two TextViews in an ItemViewHolder
 * stored as the row's tag, so a recycled row skips the lookups.
 */
package com.meizu.net.pedometer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.bean.PedoCalendarBean;
import com.meizu.net.pedometer.util.AppResources;

import java.util.List;

public class StepListAdapter extends BaseListAdapter<PedoCalendarBean> {
    private LayoutInflater itemInflater;
    private String stepLabel;

    public StepListAdapter(Context context, List<PedoCalendarBean> items) {
        super(context, items);
        itemInflater = LayoutInflater.from(context);
        stepLabel = AppResources.getString(R.string.step);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (convertView == null) {
            // With no parent given, the root layout parameters from the row's XML are not applied.
            convertView = itemInflater.inflate(R.layout.view_lcalendar_list_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.dateText = convertView.findViewById(R.id.view_lcalendar_list_item_date);
            viewHolder.stepsText = convertView.findViewById(R.id.view_lcalendar_list_item_steps);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // 倒序显示
        PedoCalendarBean calendarBean = getItem(getCount() - 1 - position);
        String text = Integer.toString(calendarBean.getSteps());
        viewHolder.stepsText.setText(text);

        // The font is created on every bind; if that or setTypeface throws, the trace is printed
        // and the row keeps its previous typeface.
        try {
            Typeface tf = Typeface.create("SFDIN-bold", Typeface.NORMAL);
            viewHolder.stepsText.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.dateText.setText(calendarBean.getTimeFormat());
        return convertView;
    }


    private class ItemViewHolder {
        TextView dateText;
        TextView stepsText;
    }
}
