package com.common.advertise.plugin.image;

/**
 * For the async tasks both methods run on MainThreadExecutor. decodeFileAsync calls onSuccess on a
 * pool thread and never calls onFailure.
 */
public interface ImageListener {
	void onSuccess(ImageResult result);

	void onFailure(ImageException e);
}
