/*
 * Fixes the HTTP method to GET for subclasses, so they only supply a URL and the two listeners.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class AbstractGetRequest<T> extends BasicRequest<T> {
    AbstractGetRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }
}
