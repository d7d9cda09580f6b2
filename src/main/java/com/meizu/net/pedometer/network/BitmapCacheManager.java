/*
 * Keeps one Volley RequestQueue and one ImageLoader for the whole process, with an in-memory LRU
 * map of bitmaps as the image cache. getInstance builds the singleton on its first call.
 * getImageLoader hands the shared loader to callers, and clearCache empties the map that the
 * loader reads through getBitmap and fills through putBitmap. Each method first calls
 * PatchProxy.proxy; when the result reports isSupported, the method returns that result instead of
 * running its own body.
 */
package com.meizu.net.pedometer.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class BitmapCacheManager {
    private ImageLoader imageLoader;
    /**
     * Set to the application context, so the singleton holds no Activity-scoped context.
     */
    private static Context appContext;
    private RequestQueue requestQueue;
    private MemoryCache memoryCache;
    private static BitmapCacheManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * App context
     *
     * @param context context
     */
    private BitmapCacheManager(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext);
        memoryCache = new MemoryCache();
        imageLoader = new ImageLoader(requestQueue, memoryCache);
    }

    /**
     * 获取本对象
     *
     * @param context context
     * @return BitmapCacheManager
     */
    public synchronized static BitmapCacheManager getInstance(Context context) {
        // Being synchronized makes the null check and the creation one step, so concurrent first
        // calls build only one queue. Only the first caller's Context is used, and later arguments
        // are ignored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,true, 289, new Class[]{Context.class}, BitmapCacheManager.class);
        if (proxy.isSupported) {
            return (BitmapCacheManager) proxy.result;
        }
        if (null == instance) {
            instance = new BitmapCacheManager(context);
        }

        return instance;
    }

    /**
     * 将缓存的bitmap加载到imageView上
     *
     * @return 图片加载器
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 清空图片缓存
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        memoryCache.clear();
    }

    static class MemoryCache implements ImageLoader.ImageCache {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * LruCache's default sizeOf counts each entry as 1, so a capacity of 5 holds at most five
         * bitmaps. A sixth put evicts the least recently used entry.
         */
        private final LruCache<String, Bitmap> cache;
        MemoryCache() {
            cache = new LruCache<>(5);
        }

        @Override
        public Bitmap getBitmap(String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 292, new Class[]{String.class}, Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
            // A miss returns null, and ImageLoader then fetches the image through the request
            // queue.
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 293, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            cache.put(url, bitmap);
        }

        public void clear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Drops every entry, but the loader stays usable and refills the map on later loads.
            cache.evictAll();
        }
    }
}
