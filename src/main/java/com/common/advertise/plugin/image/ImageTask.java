/*
 * Runs one blocking ImageLoader.load on whichever thread executes it, then posts either onSuccess
 * or onFailure to MainThreadExecutor. cancel only clears the listener, so the load still finishes
 * but a callback that runs afterwards is skipped. done becomes true on the main thread after the
 * callback step, whether the load succeeded, failed or was cancelled.
 */
package com.common.advertise.plugin.image;

import com.common.advertise.plugin.executor.MainThreadExecutor;

import java.util.concurrent.Executor;

public class ImageTask implements Runnable {
	private String url;
	private int width;
	private int height;
	private float radius;
	private long timeoutMs;
	private ImageListener listener;
	private boolean done = false;

	ImageTask(String url, int width, int height, float radius, long timeoutMs, ImageListener listener) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.timeoutMs = timeoutMs;
		this.listener = listener;
	}

	@Override
	public void run() {
		Executor executor = MainThreadExecutor.getInstance();
		try {
			final ImageResult result = ImageLoader.getInstance().load(url, width, height, radius, timeoutMs);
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

	/**
	 * Does not interrupt the running load.
	 */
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
