/*
 * Defines a callback for a loaded ad image and adapts it to the plugin's BitmapLoadListener
 * through Proxy.
 */
package com.meizu.advertise.api;

import android.graphics.Bitmap;

import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.meizu.advertise.log.AdLog;

public interface OnImageListener {
    void onLoadSuccess(Bitmap bitmap);

    class Proxy implements BitmapLoadListener{

        private OnImageListener mImageListener;

        public static BitmapLoadListener newProxyInstance(OnImageListener imageListener){

            return new Proxy(imageListener);
        }

        private Proxy(OnImageListener imageListener){

            mImageListener = imageListener;
        }

        @Override
        public void onLoadSuccess(Bitmap bitmap) {

            // With a null listener the callback does nothing; otherwise the load is logged and the
            // bitmap is passed on unchanged.
            if (mImageListener!=null){

                AdLog.d("OnImageListener, onLoadSuccess");
                mImageListener.onLoadSuccess(bitmap);
            }
        }
    }
}
