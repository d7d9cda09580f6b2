/*
 * Follows the same flow as ImageTask but calls loadWithStyle with the ad view. That lets the fetch
 * save the splash image and ad data and, after a timeout, substitute a saved image and switch the
 * view's data. The blocking call runs on the executing thread and the outcome is posted to
 * MainThreadExecutor; cancel only clears the listener. A null result from loadWithStyle is passed
 * to onSuccess as is.
 */
package com.common.advertise.plugin.image;

import com.common.advertise.plugin.executor.MainThreadExecutor;
import com.common.advertise.plugin.views.style.BaseAdView;

import java.util.concurrent.Executor;

public class StyledImageTask implements Runnable {
	private String url;
	private int width;
	private int height;
	private float radius;
	private long timeoutMs;
	private ImageListener listener;
	private boolean done = false;
	private BaseAdView style;
	StyledImageTask(String url, int width, int height, float radius, long timeoutMs, ImageListener listener, BaseAdView style) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.timeoutMs = timeoutMs;
		this.listener = listener;
		this.style = style;
	}

	@Override
	public void run() {
		Executor executor = MainThreadExecutor.getInstance();
		try {
			final ImageResult result = ImageLoader.getInstance().loadWithStyle(url, width, height, radius, timeoutMs, style);
			executor.execute(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onSuccess(result);
					}
					done = true;
				}
			});

		} catch (final ImageException e) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onFailure(e);
					}
					done = true;
				}
			});
		}
	}

	public void cancel() {
		this.listener = null;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getRadius() {
		return radius;
	}

	public boolean isDone() {
		return done;
	}
}
