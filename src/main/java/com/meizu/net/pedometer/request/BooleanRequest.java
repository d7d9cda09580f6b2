/*
 * Turns the envelope's value string into a Boolean, with the caller choosing the HTTP method.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.Response;

public class BooleanRequest extends BasicRequest{

    public BooleanRequest(int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public Boolean parseBoolean(String body) {
        // Boolean.valueOf gives true only for "true" in any letter case, so null or any other text
        // gives false.
        return Boolean.valueOf(body);
    }

    @Override
    public Object convertResponse(String body) {
        return parseBoolean(body);
    }
}
