/*
 * Adds a Context field to BaseRecord's label and code, with a plain getter and setter.
 */
package com.meizu.net.pedometer.dao;

import android.content.Context;

public class ContextRecord extends BaseRecord {
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
