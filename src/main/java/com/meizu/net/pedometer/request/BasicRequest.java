/*
 * Base Volley request that unwraps a JSON envelope and hands a typed result to a listener. Volley
 * calls parseNetworkResponse on its network thread, which checks for HTTP 200, reads the
 * envelope's "code" and "value" fields and passes the value string to the subclass's
 * convertResponse. deliverResponse then forwards that result to the listener unless cancel has
 * cleared it. Headers, body and content type reach Volley through the overridden getters.
 */
package com.meizu.net.pedometer.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.net.pedometerprovider.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasicRequest<T> extends Request {

    /**
     * Guards listener, because cancel and deliverResponse can run on different threads.
     */
    private final Object lock = new Object();
  
    private Response.Listener<T> listener;

    private byte[] body;

    private String bodyContentType;
    
    BasicRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        Log.d("BasicRequest", "BasicRequest: url=" + url);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Once the listener is cleared under the lock, a response that arrives after cancel is
        // dropped instead of delivered.
        synchronized (lock) {
            listener = null;
        }
    }
    
    @Override
    public void deliverResponse(Object response) {
        Response.Listener<T> localListener;
        // Copying the listener under the lock and calling it outside keeps the callback from
        // running while the lock is held, and the null check cannot race with cancel.
        synchronized(lock) {
            localListener = listener;
        }
        if(localListener != null) {
            localListener.onResponse((T)response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Subclasses that do not override this send the shared header map held by NetWorkManager.
        return NetWorkManager.commonParams;
    }

    @Override
    public String getBodyContentType() {
        // An unset or empty content type falls back to JSON.
        return TextUtils.isEmpty(bodyContentType) ? "application/json" : bodyContentType;
    }
    
    public void setBodyContentType(String contentType) {
        this.bodyContentType = contentType;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
    	int errorCode = response.statusCode;
        if(response.statusCode == 200) {
        	try {
                // Decodes with the charset named in the response headers, or UTF-8 when none is
                // given.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when "value" or "code" is missing, which ends in
                // the error branch below.
                String value = jsonObject.getString("value");
                String code = jsonObject.getString("code");
                // Success needs both HTTP 200 and an envelope code equal to "200"; for example
                // {"code":"200","value":"true"} reaches convertResponse with "true", while code
                // "500" becomes an error whose message is "500".
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    T resultValue = convertResponse(value);
                    Logger.debug("BasicRequest", "statusCode == 200  ");
                    // Attaches cache metadata from the response headers so Volley can cache the
                    // parsed result.
                    Cache.Entry parseCacheHeaders = HttpHeaderParser.parseCacheHeaders(response);
                    Logger.debug("BasicRequest", "parseCacheHeaders finished");
                    return Response.success(resultValue, parseCacheHeaders);
                } else {
                    Logger.debug("BasicRequest", "errorCode : " + String.valueOf(code));
                    return Response.error(new VolleyError(String.valueOf(code)));
                }
            } catch (JSONException e) {
            	e.printStackTrace();
            	Logger.debug("BasicRequest", "JSONException errorCode : " + String.valueOf(errorCode));
                return Response.error(new VolleyError(e));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Logger.debug("BasicRequest", "UnsupportedEncodingException errorCode : " + String.valueOf(errorCode));
                return Response.error(new VolleyError(e));
            }	
        } else {
        	// A non-200 HTTP status becomes an error whose message is the status code.
        	Logger.debug("BasicRequest", "errorCode : " + String.valueOf(errorCode));
        	return Response.error(new VolleyError(String.valueOf(errorCode)));
        }
        
    }
        
    public void setBody(byte[] b) {
        body = b;
    }
    
    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns the array exactly as set; it stays null until setBody is called.
        return body;
    }
    
    /**
     * Subclasses override it to create the result object from the response value.
     */
    public abstract T convertResponse(String body);

    @Override
    public int compareTo(Request other) {
        // Every request compares equal, replacing the priority and sequence ordering that Volley's
        // Request provides.
        return 0;
    }

}
