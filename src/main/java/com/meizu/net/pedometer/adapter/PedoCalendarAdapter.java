/*
 * Feeds a RecyclerView with one CalendarBarView per PedoCalendarBean, making each bar a sixth of
 * the usable screen width and scaling its height by the day's steps against the step goal. The
 * selection lives in two places, the selectedPosition index and each bean's active flag, and both
 * change together on load and on click. Loading beans, through the constructor or setBeans, marks
 * the last bean active and selects it with callBack false. A click clears the old bean, selects
 * the clicked one with callBack true and rebinds every row. stepGoal and dayOffset are read at
 * bind time, so a change shows on the next bind.
 */
package com.meizu.net.pedometer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.bean.PedoCalendarBean;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.view.CalendarBarView;
import com.meizu.net.pedometerprovider.util.DensityUtil;
import com.meizu.net.pedometerprovider.util.DisplayUtil;
import com.meizu.net.pedometerprovider.util.PedometerLog;

import java.util.List;

public class PedoCalendarAdapter extends RecyclerView.Adapter {

    private OnItemSelectedListener listener;
    protected List<PedoCalendarBean> beans;
    /**
     * Index into beans of the selected bar; it stays 0 until a non-empty list is loaded.
     */
    private int selectedPosition;
    private int itemWidth;
    private int itemHeight;
    private int stepGoal = 5000;
    private int dayOffset;

    public void setBeans(List<PedoCalendarBean> beans) {
        this.beans = beans;
        selectLastActive(beans);
        notifyDataSetChanged();
    }

    private void selectLastActive(List<PedoCalendarBean> beans) {
        if (beans == null || (beans.size() <= 0)) return;
        PedoCalendarBean bean = beans.get(beans.size() - 1);
        bean.setActive(true);
        // callBack is false here so the listener can tell a selection made by loading from one
        // made by a click. In the constructor no listener is set yet, so only the index changes.
        selectPosition(beans.size() - 1, false);
    }

    public void setDayOffset(int dayOffset){
        this.dayOffset = dayOffset;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectPosition(int position, boolean callBack) {
        selectedPosition = position;
        if (listener != null) {
            listener.onSelected(position, callBack);
        }
    }

    public interface OnItemSelectedListener {
        void onSelected(int position, boolean callBack);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public PedoCalendarAdapter(Context context, List<PedoCalendarBean> beans) {
        this.beans = beans;
        this.itemHeight = AppResources.getDimensionPixelOffset2(R.dimen.pedo_calendar_scroll_height);
        // Screen width less 32dp, split into six; for example, a 1080px screen where 32dp is 96px
        // gives (1080 - 96) / 6 = 164px per bar.
        this.itemWidth = (DisplayUtil.getDisplayMetrics3().widthPixels - DensityUtil.dpToPx(context, 32.0F)) / 6;
        selectLastActive(beans);
    }

    public CalendarViewHolder createCalendarViewHolder(ViewGroup parent, int viewType) {
        CalendarBarView calendarView = new CalendarBarView(parent.getContext());
        calendarView.setMinimumWidth(itemWidth);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, itemHeight);
        calendarView.setLayoutParams(params);
        return new CalendarViewHolder(calendarView);
    }

    public void bindCalendarViewHolder(CalendarViewHolder holder, int position) {
        CalendarBarView calendarView = (CalendarBarView) holder.itemView;

        PedoCalendarBean bean = beans.get(position);

        String previousTitle = calendarView.getTitle();
        boolean isActive = calendarView.isActive();
        // The ratio is steps over 1.55 times the goal; with the default goal of 5000 the divisor
        // is 7750, so 3875 steps gives 0.5 and 7750 steps gives 1.0.
        float height = (float) bean.getSteps() / (float) (stepGoal * 1.55);

        calendarView.setCalendarHeightRatio(height);
        calendarView.setTitle(bean.getTime(), dayOffset);

        if (bean.isActive()) {
            PedometerLog.logWithPrefix(PedoCalendarAdapter.class.getSimpleName(), "pedoGAdapter=" + position + ", isActive");
            calendarView.setActive(true);
        } else {
            calendarView.setActive(false);
        }

        calendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the bean selected before the click; position is the one this row had when
                // it was bound.
                PedoCalendarBean preCalendarBean = beans.get(getSelectedPosition());
                if (preCalendarBean == null) return;
                preCalendarBean.setActive(false);

                selectPosition(position, true);

                PedoCalendarBean currentCalendarBean = beans.get(getSelectedPosition());
                if (currentCalendarBean == null) return;
                currentCalendarBean.setActive(true);

                // Rebinds every row so both the old and the new bar redraw their active state.
                notifyDataSetChanged();
            }
        });

        // isActive was read before setActive, so this compares the bar's state before and after
        // binding; it redraws only when the title or the active state changed.
        if (!previousTitle.equals(bean.getTime()) || (isActive != calendarView.isActive())) {
            calendarView.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    public PedoCalendarBean getBean(int position) {
        // A position past the last index gives null, as does a null list.
        if (beans != null && (position <= beans.size() - 1)) {
            return beans.get(position);
        }
        return null;
    }

    static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public CalendarViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCalendarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCalendarViewHolder((CalendarViewHolder) holder, position);
    }
}
