/*
 * Draws one calendar column: a title centred along the bottom edge and, above a reserved strip, a
 * rounded vertical bar whose height is a fraction of the space left. The active flag picks both
 * the title paint and the bar colour. The setters for the flag and the ratio do not invalidate, so
 * changes show on the next draw. setTitle also widens the view to fit its title and sets a spoken
 * description built from the title and a day, week or month type.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometerprovider.util.DensityUtil;
import com.meizu.net.pedometerprovider.util.PedometerLog;

public class CalendarBarView extends View {
    /**
     * These are compile-time constants, so they can serve as the case labels in formatDescription.
     */
    final int dayType = 0;
    final int weekType = 1;
    final int monthType = 2;

	private Context context;
    private boolean active = false;
    private String title= "2015/10";
    private float heightRatio = 0;//柱子高度占比
	private Paint textPaint;
	private Paint activeTextPaint;
	private Paint barPaint;
	private Paint linePaint;
	private int titleGap = 7;
    private float lineWidth = 0.67f;
	private int barRadius = 6;
    private float bottomSpace;
	private int unselectedColor;
	private int selectedColor;
	private int whiteColor;
    private float textSize = 10;//标题字体大小
    private static final String TAG = "h";
	
	public CalendarBarView(Context context) {
		super(context);
		initPaints(context);
	}
	
	private void initPaints(Context context){
        this.context = context;
		setFocusable(true);
        textSize = DensityUtil.spToPx(context,textSize);
		textPaint = new Paint();
		textPaint.setStrokeWidth(DensityUtil.dpToPx(context,1));
		
		textPaint.setTextSize(textSize);
		textPaint.setColor(AppResources.getColor2(R.color.pedometer_white_40));
		textPaint.setTextAlign(Align.CENTER);
        textPaint.setAntiAlias(true);

		activeTextPaint = new Paint();
		activeTextPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
		activeTextPaint.setTextSize(textSize);
		activeTextPaint.setColor(AppResources.getColor2(R.color.pedo_calendar_scroll_date_title_color_active));
		activeTextPaint.setTextAlign(Align.CENTER);
        activeTextPaint.setAntiAlias(true);
		
		barPaint = new Paint();
		barPaint.setStrokeWidth(1);
		barPaint.setStyle(Style.FILL);
		barPaint.setAntiAlias(true);

		linePaint = new Paint();
        linePaint.setStrokeWidth(DensityUtil.dpToPx(context,lineWidth));
		linePaint.setStyle(Style.FILL);
		linePaint.setColor(AppResources.getColor2(R.color.separate_line_color));
		linePaint.setAntiAlias(true);
        barRadius = DensityUtil.dpToPx(context,barRadius);
        // Height reserved under the bar, all in px: bar radius, separator line width, title gap
        // and title text size. barRadius and textSize were converted from dp and sp just above, so
        // this setup must run only once; a second run would convert them twice.
        bottomSpace = barRadius + DensityUtil.dpToPx(context, lineWidth)+ DensityUtil.dpToPx(context, titleGap)+textSize;
		unselectedColor = AppResources.getColor2(R.color.pedo_gcalendar_item_unselected);
        selectedColor = AppResources.getColor2(R.color.pedo_gcalendar_item_selected);
	    whiteColor = AppResources.getColor2(R.color.white);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint pt = active ? activeTextPaint : textPaint;
		/// draw title
        canvas.drawText(title, getWidth() / 2, getHeight() - textSize / 2, pt);

		// Bar top is measured from the view top. With height 200, bottomSpace 50 and ratio 0.5,
		// top is 150 - 75 = 75.
		float top = getHeight()-bottomSpace - heightRatio * ( getHeight()-bottomSpace);
		// This also catches NaN, because NaN >= 0 is false. A ratio above 1 gives a negative top,
		// which is clamped so the bar stops at the view top.
		if(!(top >= 0)){
			top = 0f;
		}
		float barHeight = getHeight()-bottomSpace - top;//bar的高度
        // A short non-zero bar is raised to twice the radius, which is the bar width, so its
        // rounded ends fit. For example, with radius 18 px and a 10 px bar, top moves up so the
        // bar is 36 px tall. A ratio of 0 gives height 0 and is left flat.
        if ((barHeight > 0) && (barHeight < (barRadius * 2))) {
            top = getHeight()-bottomSpace - (barRadius * 2) ;
		}
		RectF r = new RectF((getWidth() >> 1) - barRadius,
				top,
                (getWidth() >> 1) + barRadius,
                getHeight()-bottomSpace);

		if(active){
            barPaint.setColor(selectedColor);
		}else{
            barPaint.setColor(unselectedColor);
		}
		canvas.drawRoundRect(r, barRadius, barRadius, barPaint);
	}
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 设置标题，同时设置layout大小
	 */
	public void setTitle(String t, int type) {
		this.title = t;

		// Width becomes the larger of the minimum width and the title width plus 5 dp. Layout
		// params must already be set, because their height is reused in the new
		// RecyclerView.LayoutParams.
		int width = getMinimumWidth();
        int titleWidth = (int)(textPaint.measureText(t) + DensityUtil.dpToPx(this.getContext(), 5));
		if(width < titleWidth) width = titleWidth;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, getLayoutParams().height);

		setLayoutParams(lp);
        setContentDescription(formatDescription(t, type));
	}

    private String formatDescription(String t, int type) {
        // Titles without a slash are spoken as they are. Day and month titles split on the slash
        // and week titles on a dash, each passing the first two pieces to its string. A week title
        // such as 10/01-10/07 therefore needs both characters, and every form needs at least two
        // pieces.
        if (t == null || !t.contains("/")) {
            return t;
        }

        switch (type) {
            case dayType:
                String[] a = t.split("/");
                t = context.getString(R.string.calendar_day_content, a[0], a[1]);
                break;
            case weekType:
                a = t.split("-");
                t = context.getString(R.string.calender_week_content, a[0], a[1]);
                break;
            case monthType:
                a = t.split("/");
                t = context.getString(R.string.calender_mouth_content, a[0], a[1]);
                break;
            default:
                break;
        }

        return t;
    }

    public float getCalendarHeightRatio() {
		return heightRatio;
	}

	public void setCalendarHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        PedometerLog.logWithPrefix(TAG,"calendarHeightRaito="+heightRatio);
	}
}
