/*
 * A dialog wrapping a custom picker that reports its selection as an int array, with a confirm and
 * a cancel button. The constructor inflates the picker layout, passes condition, unUsed and the
 * option sets to the picker, and sets its text colours. When a button routed to this dialog is
 * pressed, onClick reports the picker's current items to the PickerListener and then forwards the
 * click to any listener the caller registered for BUTTON1. The picked items survive instance state
 * save and restore under one bundle key.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.AppResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends flyme.support.v7.app.AlertDialog implements
		DialogInterface.OnClickListener {
    private final PickerListener pickerListener;
    private WeakReference<OnClickListener> dialogRef;
    private DialogInterface.OnClickListener buttonListener;
    private MyCustomPicker picker;
    private TextView titleView;

    public PickerDialog(Context context, PickerListener listener, int condition, MyCustomPicker.PickerOptions... pickerOptionsArray) {
        this(context, R.style.Pedometer_dialog_style, 0, listener, condition, pickerOptionsArray);
    }

	public PickerDialog(Context context, int theme,int unUsed, PickerListener listener, int condition, MyCustomPicker.PickerOptions... pickerOptionsArray){
		super(context, theme);
		this.pickerListener = listener;
        this.dialogRef = new WeakReference<>(this);
		// Calls the superclass form directly, so this dialog itself is the BUTTON1 listener and
		// buttonListener stays null until the override below is used.
		super.a(BUTTON1, context.getText(R.string.mc_yes), dialogRef.get());
		super.a(BUTTON2, context.getText(R.string.mc_cancel),
				(OnClickListener) null);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mRootView = inflater.inflate(
				R.layout.my_custom_picker_dialog, null);
		this.getWindow().getDecorView().setBackgroundResource(R.drawable.main_block_bg);
		a(mRootView);
        titleView = mRootView.findViewById(R.id.picker_dialog_title);
		picker = mRootView.findViewById(R.id.picker);
		picker.initPickers(condition, unUsed, pickerOptionsArray);
		List<Integer> colorList = new ArrayList<>();
		colorList.add(AppResources.getColor2(R.color.pedometer_picker_unselected_item_color1));
		colorList.add(AppResources.getColor2(R.color.pedometer_picker_unselected_item_color2));
		picker.setTextColors(AppResources.getColor2(R.color.white), colorList, AppResources.getColor2(R.color.white));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupButtons();
	}

	private void setupButtons() {
		final Button positive = b(BUTTON1);

		final Button negative = b(BUTTON2);
		positive.setBackgroundResource(R.drawable.mz_picker_alert_dialog_button_bg_radius);
		negative.setBackgroundResource(R.drawable.mz_picker_negative_alert_dialog_button_bg_radius);

		a(BUTTON1, R.color.pedometer_picker_button_color);
		a(BUTTON2, R.color.pedometer_picker_button_color);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Focus is cleared before getCurrentItems is read, and the picked values are reported
		// before the caller's own button listener runs.
		if (null != pickerListener) {
			picker.clearFocus();
			pickerListener.onPicked(picker, picker.getCurrentItems());
		}
		if (null != buttonListener) {
			buttonListener.onClick(dialog, which);
		}
	}

	/**
	 * Buttons other than BUTTON1 pass through unchanged. A null listener given for BUTTON1 is
	 * still replaced by this dialog, so clicks on it keep reaching onClick.
	 */
	@Override
	public void a(int whichButton, CharSequence text,
				   OnClickListener listener) {
		// 确定按钮先经过本对话框处理，再转给外部监听
		if (BUTTON1 == whichButton) {
			buttonListener = listener;
			listener = this;
		}

		super.a(whichButton, text, listener);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// onRestoreInstanceState reads this array back under the same key.
		state.putIntArray("key_current_items", picker.getCurrentItems());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int[] currentItems = savedInstanceState.getIntArray("key_current_items");
		picker.setCurrentItems(currentItems);
	}

	public void setFirstPickerDescription(CharSequence description){
		picker.setFirstPickerContentDescriptor(description);
	}
	
	public void setPickerTitle(int id){
		titleView.setText(id);
	}

	public interface PickerListener {
		void onPicked(MyCustomPicker picker, int... currentItems);
	}
}
