/*
 * Keeps a list for a list-style BaseAdapter and leaves row building to subclasses, since getView
 * hands every call to createView unchanged. A null list counts as empty, lookups outside the list
 * give null, and replacing the list invalidates the data set.
 */
package com.meizu.net.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // This range check means getItem returns null instead of throwing for a negative position,
        // a position past the end or a null list.
        if (items != null && position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the row's index rather than the item
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * 由getView直接转发调用
     *
     * @param position 未调整的position
     */
    public abstract View createView(int position, View convertView, ViewGroup parent);


    public void setItems(List<T> list) {
        items = list;
        notifyDataSetInvalidated();
    }
}
