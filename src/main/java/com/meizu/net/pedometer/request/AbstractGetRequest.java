package com.meizu.net.pedometer.request;

import com.android.volley.Response;

public abstract class AbstractGetRequest<T> extends BasicRequest<T> {
    AbstractGetRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET, so subclasses pass only a URL.
        super(0, url, listener, errorListener);
    }
}
