/*
 * Loads ad images through a process-wide singleton. Each load first reads a URL-keyed disk cache,
 * and otherwise downloads the bytes, stores them in that cache and decodes them with
 * RoundedBitmapDecoder to the requested size and corner radius. The blocking load methods run the
 * fetch in a BackgroundTask and wait up to timeoutMs, then report the timing or the error to
 * AdEventTracker. The async variants hand an ImageTask or StyledImageTask to the shared pool. The
 * styled path also copies the image bytes and ad data into an external splash directory, and on a
 * timeout it can substitute an image and ad data saved there earlier. A blocked flag rejects loads
 * before any work starts.
 */
package com.common.advertise.plugin.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.cache.Cache;
import com.common.advertise.plugin.cache.impl.FileCache;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.net.Network;
import com.common.advertise.plugin.net.NetworkException;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdCacheFile;
import com.common.advertise.plugin.utils.BackgroundTask;
import com.common.advertise.plugin.utils.ExternalFileHelper;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.views.style.BaseAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

public class ImageLoader {
	/**
	 * Keys are the requestIds of styled fetches whose wait timed out. Only presence is checked,
	 * and the stored value is always 0 here. Every access in this class locks on the map itself,
	 * because the timeout handler writes it on the caller thread while the fetch thread reads it.
	 */
	public HashMap<String,Integer> requestCounts=new HashMap<>();//标记有数据重定向时每次请求的唯一id

	private boolean isRequestRegistered(String id) {
		synchronized (requestCounts) {
			return requestCounts.containsKey(id);
		}
	}

	/**
	 * Told of each real change of the blocked flag; setBlocked calls it synchronously on the
	 * thread that changed the flag.
	 */
	public interface BlockListener {
		void onBlockChanged(boolean blocked);
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Must stay above instance. Static initializers run in text order, so this empty assignment
	 * runs first and the constructor then sets the real name; placed below instance it would reset
	 * the name to empty after construction.
	 */
	private static String cacheDir = "";

	/**
	 * Built eagerly during class initialization, so the constructor reads AdManager2's context and
	 * network the first time ImageLoader is used.
	 */
	private static ImageLoader instance = new ImageLoader();

	private Cache diskCache;
	private RoundedBitmapDecoder decoder;
	private Executor executor;
	private Network network;
	private Set<BlockListener> blockListeners;
	private boolean blocked;

	private ImageLoader() {

		Context context = AdManager2.getAppContext();
		// The cache directory name is the tracker name plus an image suffix, e.g. a tracker named
		// ads gives ads.image.
		cacheDir = AdEventTracker.getInstance().getName() + ".image";
		diskCache = new FileCache(context, cacheDir);
		decoder = new RoundedBitmapDecoder();
		executor = ThreadPools.getInstance().getSharedPool();
		network = AdManager2.getNetwork();
		blockListeners = new HashSet<>();
	}

	/**
	 * Listeners fire only when the value actually changes, so setting the same value twice
	 * notifies nobody the second time.
	 */
	public void setBlocked(boolean blocked) {
		if (blocked != this.blocked) {
			this.blocked = blocked;
			for (BlockListener listener : blockListeners) {
				listener.onBlockChanged(blocked);
			}
		}
	}

	public boolean isBlocked() {
		return blocked;
	}

	/**
	 * Blocks the calling thread for at most timeoutMs while the fetch runs in the BackgroundTask.
	 * Any exception from the wait, whether a timeout, a network failure or a decode failure, is
	 * reported with the elapsed time and the last HTTP status, then rethrown wrapped in
	 * ImageException; statusCode stays 0 when no response arrived.
	 */
	public ImageResult load(String url, int width, int height, float radius, long timeoutMs) throws ImageException{
		if(blocked){
			throw new ImageException("block image");
		}
		long start = SystemClock.elapsedRealtime();
		ImageFetchTask fetchTask = new ImageFetchTask(url, width, height, radius);
		try {
			BackgroundTask<ImageResult> task = new BackgroundTask<>(fetchTask);
			ImageResult result = task.get(timeoutMs);

			long timeConsuming = SystemClock.elapsedRealtime() - start;
			AdEventTracker.getInstance().reportImageLoad(timeConsuming, url, result.fromCache, result.size);

			return result;

		} catch (Exception e) {
			long timeConsuming = SystemClock.elapsedRealtime() - start;
			AdEventTracker.getInstance().reportImageError(timeConsuming, url, e, fetchTask.statusCode);
			throw new ImageException(e);
		}
	}

	public boolean fileExists(String strFile) {

		File f = new File(strFile);

		if (!f.exists()) {

			return false;

		}

		return true;

	}

	/**
	 * Uses the same cache-then-network fetch as load, but passes the ad data from style into the
	 * fetch so its network step can persist the image. A successful result whose bytes came from
	 * the network is also saved to the splash directory.
	 */
	public ImageResult loadWithStyle(String url, int width, int height, float radius, long timeoutMs, BaseAdView style) throws ImageException{
		if(blocked){
			throw new ImageException("block image");
		}
		long start = SystemClock.elapsedRealtime();
		AdData3 data = style.getData();
		ImageFetchTask fetchTask = new ImageFetchTask(url, width, height, radius,data);
		try {
			BackgroundTask<ImageResult> task = new BackgroundTask<>(fetchTask);
				ImageResult result = task.get(timeoutMs);
				long timeConsuming = SystemClock.elapsedRealtime() - start;
				AdEventTracker.getInstance().reportImageLoad(timeConsuming, url, result.fromCache, result.size);

				if (data != null) {
					Context context = AdManager2.getAppContext();
					// Only the material image equal to url is written. It is written only when
					// result.data is set, which happens only for network results with ad data, and
					// only when no file of that name exists yet.
					for (String str : data.material.image) {
						String cachImgUrl = str;
						// The file name is the text after the last slash, e.g. img/a/b.png gives
						// b.png; with no slash, lastIndexOf gives -1, so the whole string is used.
						String fileName = cachImgUrl.substring(cachImgUrl.lastIndexOf("/") + 1);

						String sdPath = ExternalFileHelper.getExternalFilePath(context, "MzSplashFile");
						String targetPath = sdPath + fileName;
						if (!fileExists(targetPath) && result.data != null && str.equals(url)) {
							try {
								File file=new File(sdPath);
								if(!file.exists()){//防止cache目录不存在引起异常
									if(!file.mkdirs()){
										// If the directory cannot be created, the method returns
										// null instead of the result, so callers receive null as
										// the image.
										return null;
									}
								}
								try {

									FileOutputStream out = new FileOutputStream(
											sdPath + fileName);
									try {
										out.write(result.data, 0, result.data.length);
									} finally {
										out.close();
									}

									Logger.log("imgload cache path:" + fileName);
									// The ad data is stored beside the image under addata, and the
									// write time and the material's cache_expire go to the
									// tracker-named preferences. The timeout fallback below reads
									// this addata file back.
									AdCacheFile cacheFile=new AdCacheFile(sdPath+"addata");
									cacheFile.write(data);
									SharedPreferences sp = context.getSharedPreferences(AdEventTracker.getInstance().getName(), Context.MODE_PRIVATE);
									sp.edit().putLong("SplashFristFile", System.currentTimeMillis()).apply();
									sp.edit().putLong("cache_expire",data.material.cache_expire).apply();
									Logger.log("imgload cache addata success");
								} catch (Exception e) {
									e.printStackTrace();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}


					}
				}
				return result;



		} catch (Exception e) {
			// On a timeout the fetch's current requestId is registered, which lets that fetch's
			// network step persist the image and ad data when it checks the map. requestId is
			// still empty if the network step has not started.
			if(e instanceof TimeoutException){
				synchronized (requestCounts) {
					requestCounts.put(fetchTask.requestId,0);
				}
				//超时时用缓存的数据去匹配资源
				Logger.log("img time out requestId:"+fetchTask.requestId);
				Context context = AdManager2.getAppContext();
				context.getPackageName();
				String sdPath = ExternalFileHelper.getExternalFilePath(context, "MzSplashFile")+ "addata";
				File file=new File(sdPath);
				if(file.exists()){
					Logger.log("has cache addata");
					AdCacheFile cacheFile=new AdCacheFile(sdPath);
					AdData3 adData=cacheFile.read();
					// The fallback needs saved ad data with a non-empty mzId and a file in the
					// same directory whose name contains splash_img and that decodes. Otherwise
					// the timeout is reported as an error like any other failure.
					if(adData!=null&& !TextUtils.isEmpty(adData.mzId)){
						//加载缓存的目录有资源数据时换成资源数据
						String res= findSplashImage(ExternalFileHelper.getExternalFilePath(context, "MzSplashFile"));
						if(!TextUtils.isEmpty(res)){
							Bitmap bitmap= BitmapFactory.decodeFile(res);
							if(bitmap!=null){
								//传数据给style，显示资源数据
								style.setData(adData);
								Logger.log("imgload update data");
								ImageResult result;
								result = new ImageResult();
								result.bitmap=bitmap;
								Logger.log("imgload udpate data");
								return result;
							}

						}
					}

				}
			}

			long timeConsuming = SystemClock.elapsedRealtime() - start;
			AdEventTracker.getInstance().reportImageError(timeConsuming, url, e, fetchTask.statusCode);
			throw new ImageException(e);
		}

    }

	//查找文件名称中包含`splash_img`的文件
	private String findSplashImage(String path){
		// Returns the absolute path of the first plain file whose name contains splash_img, in the
		// order listFiles gives, which has no guaranteed order. listFiles gives null for a missing
		// or unreadable directory, and both that case and no match yield an empty string.
		File file=new File(path);
		File[] files=file.listFiles();
			if(files!=null){
				for (int i = 0; i < files.length; i++) {
					if(!files[i].isDirectory()){
						if(files[i].getName().contains("splash_img")){
							return files[i].getAbsolutePath();
						}
					}
				}

			}

		return "";

    }

	/**
	 * Runs the blocking load on the shared pool and returns the task at once, so the caller can
	 * cancel its callback.
	 */
	public ImageTask loadAsync(String url, int width, int height, float radius, long timeoutMs, ImageListener listener) {
		ImageTask task = new ImageTask(url, width, height, radius, timeoutMs, listener);
		executor.execute(task);
		return task;
	}


	/**
	 * Styled counterpart of loadAsync; the task calls loadWithStyle with the given view.
	 */
	public StyledImageTask loadStyledAsync(String url, int width, int height, float radius, long timeoutMs, ImageListener listener, BaseAdView style) {
		StyledImageTask task = new StyledImageTask(url, width, height, radius, timeoutMs, listener,style);
		executor.execute(task);
		return task;
	}
	/**
	 * Decodes at full size with no cache, no block check, no timeout and no rounding.
	 */
	public void decodeFileAsync(final String path, final ImageListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A null bitmap is reported through onFailure.
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) {
					ImageResult result = new ImageResult();
					result.bitmap = bitmap;
					listener.onSuccess(result);
				} else {
					listener.onFailure(new ImageException("cannot decode " + path));
				}
			}
		});
	}

	/**
	 * One fetch attempt. Its statusCode and requestId are written on the fetch thread and read by
	 * the waiting caller; requestId is volatile for that cross-thread read.
	 */
	private class ImageFetchTask implements Callable {
		private int statusCode;
		private String url;
		private int width;
		private int height;
		private float radius;
		private AdData3 adData;
		private volatile String requestId = "";

		@Override
		public Object call() throws Exception {
			return execute();
		}

		ImageFetchTask(String url, int width, int height, float radius) {
			this.url = url;
			this.width = width;
			this.height = height;
			this.radius = radius;
		}
		ImageFetchTask(String url, int width, int height, float radius,AdData3 data) {
			this.url = url;
			this.width = width;
			this.height = height;
			this.radius = radius;
			this.adData=data;
		}
		/**
		 * The cache wins whenever it holds the URL. A cached entry that fails to decode throws
		 * instead of falling back to the network.
		 */
		public ImageResult execute() throws Exception {
			ImageResult result = loadFromCache(url, width, height, radius);
			if (result == null) {
				result = loadFromNetwork(url, width, height, radius);
			}
			return result;
		}

		private ImageResult loadFromCache(String url, int width, int height, float radius) throws Exception {

			// The disk cache is keyed by the full URL, so the same image under another URL is
			// fetched again.
			byte[] data = diskCache.get(url);

			if (null == data) {
				return null;
			}
			long size = data.length;

			Logger.log("load image from cache: size = " + size + " bytes, width = " + width + ", height = " + height + ", radius = " + radius+ " url = "+url);

			// decode returns null for bytes that are not an image, which gives a result with a
			// null bitmap.
			Bitmap bitmap = decoder.decode(data, width, height, radius);

			ImageResult result = new ImageResult();
			result.url = url;
			result.bitmap = bitmap;
			result.size = size;
			result.fromCache = true;
			return result;
		}

		private ImageResult loadFromNetwork(String url, int width, int height, float radius) throws Exception {
			// A fresh id per network attempt, set before the request so a timeout during the
			// download registers this attempt.
			requestId=StringUtils.generateUuid();
			Request request = new Request();
			request.setUrl(url);
			request.setMethod(Request.METHOD_GET);
			Response response = network.performRequest(request);

			statusCode = response.getStatusCode();
			// Only 200 counts as success; the status stays in statusCode for the error report.
			if (statusCode != 200) {
				throw new NetworkException("response code is "+ statusCode);
			}

			// size here is the response's content length, not data.length as on the cache path.
			long size = response.getContentLength();
			byte[] data = response.getData();
			// Persists only when the waiting caller has already timed out and registered this
			// requestId.
			if(adData!=null&&isRequestRegistered(requestId)){//标记原始请求才能写入数据
				Context context = AdManager2.getAppContext();
				String sdPath = ExternalFileHelper.getExternalFilePath(context, "MzSplashFile");
				String fileName = url.substring(url.lastIndexOf("/") + 1);

				// Written under a .temp name and then renamed, so the final file name appears only
				// after all bytes are written.
				String targetPath = sdPath + fileName+".temp";
				try {
					File file=new File(sdPath);
					if(!file.exists()){//防止cache目录不存在引起异常
						if(!file.mkdirs()){
							return null;
						}
					}
					try {
						FileOutputStream out = new FileOutputStream(
								targetPath);
						try {
							out.write(data, 0, data.length);
						} finally {
							out.close();
						}
						File file1=new File(targetPath);
						file1.renameTo(new File(sdPath + fileName));
						Logger.log("imgload cache path:" + fileName);
						AdCacheFile cacheFile=new AdCacheFile(sdPath+"addata");
						cacheFile.write(adData);
						SharedPreferences sp = context.getSharedPreferences(AdEventTracker.getInstance().getName(), Context.MODE_PRIVATE);
						sp.edit().putLong("SplashFristFile", System.currentTimeMillis()).apply();
						sp.edit().putLong("cache_expire",adData.material.cache_expire).apply();
						Logger.log("imgload cache addata success");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			Logger.log("load image from network: size = " + size + " bytes, width = " + width + ", height = " + height + ", radius = " + radius+ " url = "+url);
			// The bytes go into the disk cache before decoding, so they stay cached even if decode
			// then throws.
			diskCache.put(url, data);

			Bitmap bitmap = decoder.decode(data, width, height, radius);
			ImageResult result = new ImageResult();
			result.url = url;
			result.bitmap = bitmap;
			result.size = size;
			// data is kept only for styled fetches; loadWithStyle treats its presence as the sign
			// that the bytes came from the network.
			if(adData!=null){//缓存资源数据
				result.data=data;
			}
			return result;
		}
	}

}
