/*
 * Contract for objects drawn onto a host canvas: size updates, bitmap inputs and drawing.
 */
package com.meizu.net.pedometer.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface Renderer {
	void onSizeChanged(int w, int h);
	void setImages(Bitmap ringBitmap, Bitmap axisBitmap, Bitmap labelMask);
	void draw(Canvas canvas);
}
