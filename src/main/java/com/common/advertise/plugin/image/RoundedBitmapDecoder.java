/*
 * Decodes bytes with BitmapFactory and scales them with a matrix to the target size. When
 * rounding, it draws that result through a rounded-rectangle mask into a new ARGB_8888 bitmap. A
 * static lock lets only one decode run at a time across all instances.
 */
package com.common.advertise.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Decodes image bytes into a bitmap of exactly width x height (0 x 0 keeps the image's own size),
 * with rounded corners when radius is above zero.
 */
public class RoundedBitmapDecoder {
	private static final Object lock = new Object();
	public Bitmap decode(byte[] data, int width, int height, float radius) throws ImageDecodeException {
		synchronized(lock) {
			try {
				return decodeRounded(data, width, height, radius);
			} catch (Throwable e) {
				throw new ImageDecodeException(e);
			}
		}
	}

	private Bitmap decodeRounded(byte[] data, int width, int height, float radius) {
		Bitmap input = BitmapFactory.decodeByteArray(data, 0, data.length);
		// Undecodable bytes give null, not an exception.
		if (input == null) {
			return null;
		}

		if (width == 0 && height == 0) {
			width = input.getWidth();
			height = input.getHeight();
		}
		Bitmap scaled = scale(input, width, height);

		if (radius > 0) {
			return round(scaled, width, height, radius);

		} else {
			return scaled;
		}
	}

	private Bitmap scale(Bitmap input, int width, int height) {
		int inputWidth = input.getWidth();
		int inputHeight = input.getHeight();

		Matrix matrix = new Matrix();
		// Each axis scales independently, so the aspect ratio is not kept: 200x100 into 100x100
		// gives factors 0.5 and 1.0.
		matrix.setScale(width * 1.0f / inputWidth, height * 1.0f / inputHeight);

		return Bitmap.createBitmap(input, 0, 0, inputWidth, inputHeight, matrix, true);

	}

	private Bitmap round(Bitmap scaled, int width, int height, float radius) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, width, height);
		c.drawRoundRect(rectF, radius, radius, paint);

		// SRC_IN keeps the image only where the white rounded rectangle was drawn, leaving the
		// corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(scaled, null, rectF, paint);


		return bmp;
	}
}
