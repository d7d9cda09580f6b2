package com.common.advertise.plugin.image;

/**
 * For the async tasks both methods run on MainThreadExecutor. decodeFileAsync calls onSuccess, or
 * onFailure when the file does not decode, on a pool thread.
 */
public interface ImageListener {
	void onSuccess(ImageResult result);

	void onFailure(ImageException e);
}
