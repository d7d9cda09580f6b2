/*
 * Checked exception that wraps any throwable raised while decoding image bytes.
 */
package com.common.advertise.plugin.image;

public class ImageDecodeException extends Exception {
	public ImageDecodeException(Throwable e) {
		super(e);
	}
}
