/*
 * Runs one ad load on the calling thread and reports the result through MainThreadExecutor. The
 * constructor fixes the request shape, and run() checks the shapes in order. A spec comes first,
 * then a non-empty key array with a slot key, with JSON params, or alone, and otherwise the single
 * adKey. Array and spec requests answer an AdLoadListener, while single-key requests answer an
 * AdLoadCallback. finished turns true only inside the posted runnable, after the callback runs,
 * and release() clears both callbacks so later deliveries reach no one.
 */
package com.common.advertise.plugin.data;

import android.text.TextUtils;

import com.common.advertise.plugin.executor.MainThreadExecutor;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.DeviceInfo;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class AdLoadTask implements Runnable {
    private String[] adKeys;
    private String adKey;
    private long timeout;
    private JSONObject params;
    private Map<String, String> extras;

    private AdLoadCallback callback;
    private AdLoadListener listener;
    private AdRequestParams spec;
    private String slotKey;
    /**
     * Set inside each posted runnable after the callback, so isFinished stays false until the
     * executor has run it, not merely until run() returns.
     */
    private boolean finished = false;
    /**
     * Spec request; a set spec wins over every other field in run().
     */
    public AdLoadTask(AdRequestParams spec, AdLoadListener loadListener) {
        this.spec = spec;
        this.listener = loadListener;
    }

    /**
     * Single-key request, and the only constructor that sets callback, so its results go through
     * AdLoadCallback.
     */
    public AdLoadTask(String key, long timeout, Map<String, String> extras,AdLoadCallback callback) {
        this.adKey = key;
        this.timeout = timeout;
        this.extras = extras;
        this.callback = callback;
    }


    public AdLoadTask(String[] adKeys, long timeout,Map<String,String> extras, AdLoadListener listener) {
        this.adKeys = adKeys;
        this.timeout = timeout;
        this.extras = extras;
        this.listener = listener;
    }

    /**
     * When slotKey is non-empty, run() sends the slot request before it looks at params.
     */
    public AdLoadTask(String[] adKeys, String slotKey, long timeout, Map<String, String> extras, AdLoadListener listener) {
        this.slotKey=slotKey;
        this.adKeys = adKeys;
        this.timeout = timeout;
        this.extras = extras;
        this.listener = listener;
    }

    public AdLoadTask(String[] adKeys, JSONObject params, long timeout,Map<String,String> extras, AdLoadListener listener) {
        this.params = params;
        this.adKeys = adKeys;
        this.timeout = timeout;
        this.extras = extras;
        this.listener = listener;
    }


    @Override
    public void run() {
        // Every result and error is handed to this executor instead of being delivered on the
        // thread that runs the task.
        final Executor executor = MainThreadExecutor.getInstance();
        // Loading is refused only when a gate is registered, that gate is enabled, and DeviceInfo
        // reports an unsupported device; without a gate the request goes ahead.
        if (TrackGateRegistry.getGate() !=null && TrackGateRegistry.getGate().isEnabled() && DeviceInfo.isUnsupportedDevice()) {
            Logger.log("current device can not load ad");
            // Chooses the listener or the callback by the same test the catch block uses: a
            // non-empty key array or a spec means a list request. Example: the single-key
            // constructor leaves adKeys and spec null, so onError4 is used.
            if ((adKeys != null && adKeys.length > 0) || spec != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(new AdException("current device can not load ad"));
                        }
                        finished = true;
                    }
                });

            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError4(new AdException("current device can not load ad"));
                        }
                        finished = true;
                    }
                });

            }
            // Stops here so that no request is sent from an unsupported device.
            return;
        }

        try {
            if (spec != null) {
                // The request blocks on this thread; only the delivery is posted.
                final AdData3[] adData3s = AdLoaderManager.getInstance().getAdLoader().requestAds(spec);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {

                        if (listener != null) {
                            Logger.log("mArrayListener.onSuccess");
                            listener.onSuccess(adData3s);
                        }
                        finished = true;
                    }
                });
            }
            else {

                // An empty array counts the same as no array and falls through to the single adKey
                // branch.
                if (adKeys != null && adKeys.length > 0) {//多id请求
                    Logger.log("mIdArray:" + adKeys.length);

                    if (!TextUtils.isEmpty(slotKey)) {
                        final AdData3[] adData3s = AdLoaderManager.getInstance().getAdLoader().requestAds(adKeys, slotKey, timeout, extras);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    Logger.log("mArrayListener.onSuccess");
                                    listener.onSuccess(adData3s);
                                }
                                finished = true;
                            }
                        });
                        // Returns so that the params branch and the plain branch below are
                        // skipped.
                        return;
                    }

                    if (params != null) {
                        final AdData3[] adData3s = AdLoaderManager.getInstance().getAdLoader().requestAds(adKeys, params, timeout, extras);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    Logger.log("mArrayListener.onSuccess");
                                    listener.onSuccess(adData3s);
                                }
                                finished = true;
                            }
                        });

                    }
                    else {

                        final AdData3[] adData3s = AdLoaderManager.getInstance().getAdLoader().requestAds(adKeys, timeout, extras);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    Logger.log("mArrayListener.onSuccess");
                                    listener.onSuccess(adData3s);
                                }
                                finished = true;
                            }
                        });

                    }

                }
                else {
                    Logger.log("load:" + adKey);
                    final AdData3 adData3 = AdLoaderManager.getInstance().getAdLoader().requestAd(adKey, timeout,extras);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAdLoaded(adData3);
                            }
                            finished = true;
                        }
                    });

                }
            }
        } catch (final AdException e) {
            // An AdException from any loader call in the try block ends up here and is routed by
            // the same listener-or-callback test as the device check.
            if ((adKeys != null && adKeys.length > 0) || spec != null) {//多id请求
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(e);
                        }
                        finished = true;
                    }
                });
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError4(e);
                        }
                        finished = true;
                    }
                });

            }
        }
    }

    /**
     * Both posted-runnable paths check for null, so a release before delivery drops the result but
     * still sets finished.
     */
    public void release() {
        callback = null;
        listener = null;
    }

    public boolean isFinished() {
        return finished;
    }
}
