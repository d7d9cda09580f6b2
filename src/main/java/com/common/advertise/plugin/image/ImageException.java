/*
 * Checked exception for image-loading failures, built from a cause or a message.
 */
package com.common.advertise.plugin.image;

public class ImageException extends Exception {
	public ImageException(Throwable e) {
		super(e);
	}

	public ImageException(String detailMessage) {
		super(detailMessage);
	}
}
