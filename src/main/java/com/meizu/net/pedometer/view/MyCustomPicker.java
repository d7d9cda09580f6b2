package com.meizu.net.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meizu.common.widget.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of wheels, one for each PickerOptions, each followed by its unit (the text size, item
 * count and visible count of the options are left to the platform wheel). A wheel shows items
 * min..max, either as start + index * step or as the texts of a ScrollTextView adapter (which is
 * told when the selection moves); current items are item indexes.
 */
public class MyCustomPicker extends LinearLayout {
    private final List<NumberPicker> pickers = new ArrayList<>();
    private final List<TextView> unitViews = new ArrayList<>();
    private final List<ScrollTextView.b_2> adapters = new ArrayList<>();

    public MyCustomPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public static class PickerOptions {
        final ScrollTextView.b_2 adapter;
        final int current;
        final int min;
        final int max;
        final int start;
        final int step;
        final boolean cyclic;
        final String unit;
        final int unitMarginRight;

        public PickerOptions(float textSize, int current, int count, int visibleCount, int min, int max, int start,
                             int step, boolean cyclic, String unit, int unitMarginRight) {
            this(null, current, min, max, start, step, cyclic, unit, unitMarginRight);
        }

        public PickerOptions(ScrollTextView.b_2 adapter, float textSize, int current, int count, int visibleCount,
                             int min, int max, boolean cyclic, String unit, int unitMarginRight) {
            this(adapter, current, min, max, 0, 1, cyclic, unit, unitMarginRight);
        }

        private PickerOptions(ScrollTextView.b_2 adapter, int current, int min, int max, int start, int step,
                              boolean cyclic, String unit, int unitMarginRight) {
            this.adapter = adapter;
            this.current = current;
            this.min = min;
            this.max = max;
            this.start = start;
            this.step = step;
            this.cyclic = cyclic;
            this.unit = unit;
            this.unitMarginRight = unitMarginRight;
        }

        String text(int index) {
            return adapter != null ? adapter.c(index) : String.valueOf(start + index * step);
        }
    }

    /**
     * Builds the first count wheels from the options.
     */
    public void initPickers(int count, int unused, PickerOptions... options) {
        removeAllViews();
        pickers.clear();
        unitViews.clear();
        adapters.clear();
        for (int i = 0; i < count && i < options.length; i++) {
            final PickerOptions option = options[i];
            final NumberPicker picker = new NumberPicker(getContext());
            String[] texts = new String[option.max - option.min + 1];
            for (int index = option.min; index <= option.max; index++) {
                texts[index - option.min] = option.text(index);
            }
            picker.setMinValue(option.min);
            picker.setMaxValue(option.max);
            picker.setDisplayedValues(texts);
            picker.setValue(Math.max(option.min, Math.min(option.max, option.current)));
            picker.setWrapSelectorWheel(option.cyclic);
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            if (option.adapter != null) {
                picker.setOnValueChangedListener((view, oldValue, newValue) -> option.adapter.a(view, oldValue, newValue));
            }
            addView(picker);
            pickers.add(picker);
            adapters.add(option.adapter);
            TextView unitView = new TextView(getContext());
            unitView.setText(option.unit);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = option.unitMarginRight;
            addView(unitView, params);
            unitViews.add(unitView);
        }
    }

    /**
     * Colour of the wheels' items (the platform wheel fades the unselected ones itself), and of
     * the units.
     */
    public void setTextColors(int selectedColor, List<Integer> unselectedColors, int unitColor) {
        for (NumberPicker picker : pickers) {
            picker.setTextColor(selectedColor);
        }
        for (TextView unitView : unitViews) {
            unitView.setTextColor(unitColor);
        }
    }

    public int[] getCurrentItems() {
        int[] items = new int[pickers.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = pickers.get(i).getValue();
        }
        return items;
    }

    /**
     * Moves the wheels to the given items; an adapter is told of its wheel's move.
     */
    public void setCurrentItems(int[] items) {
        for (int i = 0; items != null && i < items.length && i < pickers.size(); i++) {
            NumberPicker picker = pickers.get(i);
            int old = picker.getValue();
            picker.setValue(items[i]);
            if (adapters.get(i) != null && picker.getValue() != old) {
                adapters.get(i).a(picker, old, picker.getValue());
            }
        }
    }

    public void setFirstPickerContentDescriptor(CharSequence description) {
        if (!pickers.isEmpty()) {
            pickers.get(0).setContentDescription(description);
        }
    }

    /**
     * The text of the current item of the wheel at index picker.
     */
    public String getDisplayText(int picker) {
        NumberPicker wheel = pickers.get(picker);
        return wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()];
    }
}
