/*
 * Draws one line of text whose view height stops at the baseline, so the descent area below the
 * letters is cut off. The constructor reads color and size from styled attributes, builds the
 * paint and caches its font metrics. onMeasure uses those metrics to set the baseline and the view
 * size, and onDraw draws the text left-aligned on that baseline. setText makes both steps run
 * again for the new string.
 */
package com.meizu.net.pedometer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NoDescendTextView extends View {

	private String text = "";
	private int baseline = 0;
	private int textColor = Color.WHITE;
	/**
	 * Default size of 120 px, used when the noDescendSize attribute is absent.
	 */
	private int textSize = 120;
	/**
	 * Read once in the constructor; nothing changes the text size afterwards, so these metrics
	 * stay valid for every measure pass.
	 */
	private Paint.FontMetrics fontMetrics;
	Paint paint;

	public NoDescendTextView(Context context, AttributeSet attr) {
		super(context, attr);

		TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.NoDescendTextView);
		textColor = typedArray.getColor(R.styleable.NoDescendTextView_noDescendColor, textColor);
		textSize = typedArray.getDimensionPixelSize(R.styleable.NoDescendTextView_noDescendSize, textSize);

		paint = new Paint();
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize); // 设置字体大小
		// Metrics are read only after the final setTextSize, because ascent and descent scale with
		// the text size.
		fontMetrics = paint.getFontMetrics();
		typedArray.recycle();
	}

	public void setText(String text) {
		this.text = text;
		// A new layout pass is needed because the width depends on the text, and a redraw because
		// a layout that keeps the size draws nothing new.
		this.requestLayout();
		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredHeight = getFontHeight();
		// 高度截去 descent 部分，基线即视图底部
		baseline = (int) (measuredHeight - fontMetrics.descent);

		int measuredWidth = (int) paint.measureText(text);
		// The height equals the baseline, so the descent is dropped: with ascent -90 and descent
		// 25, the font height is 115, the baseline is 90, and the view is 90 px tall. Both
		// dimensions ignore the incoming measure specs.
		setMeasuredDimension(measuredWidth, baseline);

	}

	public int getFontHeight() {
		// Rounding up keeps a fractional height such as 114.3 from clipping the top of the glyphs.
		return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Using x 0 with left alignment and the measured baseline fills the view exactly.
		canvas.drawText(text, 0, baseline, paint);
	}

}
