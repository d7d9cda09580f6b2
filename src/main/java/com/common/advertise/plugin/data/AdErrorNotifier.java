/*
 * A Runnable that, when run, posts one onError call carrying an " invalid request" AdException
 * through MainThreadExecutor; with a null listener the posted step does nothing.
 */
package com.common.advertise.plugin.data;

import com.common.advertise.plugin.executor.MainThreadExecutor;

public class AdErrorNotifier implements Runnable {
    private AdLoadListener listener;

    public AdErrorNotifier(AdLoadListener l){
        listener=l;
    }

    @Override
    public void run() {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(listener!=null){
                    listener.onError(new AdException(" invalid request"));
                }
            }
        });

    }
}
