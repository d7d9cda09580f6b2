package com.common.advertise.plugin.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Base of the SDK's own services, which the host binds through {@link #bindProxyService}.
 */
public abstract class PluginService extends Service {

    /**
     * Binds the service that the intent names, creating it when needed.
     */
    public static boolean bindProxyService(Context context, Intent intent, ServiceConnection conn) {
        return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
