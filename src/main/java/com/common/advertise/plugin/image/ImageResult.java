/*
 * Plain holder for a loaded bitmap, its URL, byte size and origin.
 */
package com.common.advertise.plugin.image;

import android.graphics.Bitmap;

public class ImageResult {
	public Bitmap bitmap;

	public String url;

	public long size;

	public boolean fromCache;
	byte[] data;
}
