/*
 * Draws one supplied bitmap stretched to fill the view. The size comes from onSizeChanged and the
 * image from setImages, which keeps only the first of its three bitmaps. Nothing is drawn until a
 * non-null, unrecycled bitmap is set.
 */
package com.meizu.net.pedometer.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ArcRenderer implements PageRenderer {
	private int pageIndex;
	private float startAngle = 270f;
	private float sweepAngle = 359.5f;
	private float strokeWidth = 48f;
	private float ringPadding = 8f;
	private int ringSegments = 5;
	private int ringSpacing = 8;
	private float progress = 0f;
	private Paint paint;
	private RectF arcRect;
	private RectF bounds = new RectF();
	private int viewWidth;
	private int viewHeight;
	private Bitmap bitmap;
	private Rect srcRect;

	public ArcRenderer(int pageIndex, float strokeWidth, float ringPadding) {
		this.paint = new Paint();
		this.pageIndex = pageIndex;
		this.strokeWidth = strokeWidth;
		this.ringPadding = ringPadding;
		initialize();
	}

	/**
	 * Insets by half the stroke on each side so that a stroke centred on the rect edge stays
	 * inside the view. With stroke 48 and a 400 by 400 view this gives left 24, right 376, bottom
	 * 376, and top 24 plus progress.
	 */
	private void updateRect() {
		arcRect = new RectF();
		float offset = strokeWidth / 2;
		arcRect.set(offset, progress + offset, viewWidth - offset, viewHeight - offset);
	}

	private void initialize() {

	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		if (bitmap != null && !bitmap.isRecycled()) {
			// srcRect spans the whole bitmap, so the image is scaled to the view rather than
			// cropped.
			canvas.drawBitmap(bitmap, srcRect, new Rect(0, 0, viewWidth, viewHeight), null);
		}

		canvas.restore();
	}

	@Override
	public void setImages(Bitmap ringBitmap, Bitmap labelBitmap, Bitmap labelMask) {
		bitmap = ringBitmap;
		if (bitmap != null) {
			srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
	}

	@Override
	public void onSizeChanged(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		updateRect();
	}
}
