/*
 * Plain value holder with no logic of its own; the listener and context start null and autoSync
 * starts false until set.
 */
package com.meizu.net.pedometer.dao;

import android.content.Context;

import com.meizu.net.pedometer.network.ResultListener;

/**
 * Holds a context, a ResultListener and an auto-sync flag, plus the base label and code.
 */
public class ContextStateRecord extends BaseRecord{
    /**
     * Stored only; this class never invokes the listener.
     */
    private ResultListener listener;
    private Context context;
    private boolean autoSync;

    public ResultListener getListener() {
        return listener;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }
}
