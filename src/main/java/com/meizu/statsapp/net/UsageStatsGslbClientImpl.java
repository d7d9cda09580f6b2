/*
 * Sends one HTTP or HTTPS request for a GSLB proxy and wraps the live connection in a response
 * object. performRequest opens a connection to the proxy URL, applies the request's TLS socket
 * factory and hostname verifier, adds the request's headers and then the proxy's, and sends any
 * content as a POST body or else issues a GET. The connection is kept in a field so close can
 * disconnect it later, and each performRequest call replaces it.
 */
package com.meizu.statsapp.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.meizu.gslb.GslbHttpClient;
import com.meizu.gslb.GslbRequestProxy;
import com.meizu.gslb.network.CustomHostnameVerifier;
import com.meizu.gslb.network.urlconn.certificate.UrlConnHostnameVerifier;
import com.meizu.gslb.util.GslbLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class UsageStatsGslbClientImpl
   implements GslbHttpClient<UsageStatsGslbResponseImpl, UsageStatsGslbRequestImpl> {
	/**
	 * Connection from the latest performRequest call; it is null until the first call and is read
	 * by addHeaders and close.
	 */
	private HttpURLConnection mConnection;

	@Override
	public UsageStatsGslbResponseImpl performRequest(
	        GslbRequestProxy<UsageStatsGslbRequestImpl> proxy) throws IOException {
		UsageStatsGslbRequestImpl gslbRequest = proxy.getGslbRequest();
		boolean isUseNewUrl = proxy.isUseNewUrl();
		GslbLog.d("request url: " + proxy.getUrl());
		URL url = new URL(proxy.getUrl());
		mConnection = (HttpURLConnection) url.openConnection();
		if (mConnection instanceof HttpsURLConnection) {
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) mConnection;
			SSLSocketFactory sslSocketFactory = gslbRequest.getSSLSocketFactory(isUseNewUrl);
			HostnameVerifier verifier = gslbRequest.getHostnameVerifier(isUseNewUrl);
			// When the new URL is used and no verifier was given, one is built from the host of
			// the request's own URL, not the proxy URL that is actually opened.
			if (isUseNewUrl && verifier == null) {
				// 由HttpURLConnection执行的https请求需要在这里设置“CustomHostnameVerifier”，如果没有提供自定义的“Verifier”
				Uri uri = Uri.parse(gslbRequest.getUrl());
				String host = uri.getHost();
				verifier = new UrlConnHostnameVerifier(new CustomHostnameVerifier(host));
			}
			if (sslSocketFactory != null) {
				httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
			}
			if (verifier != null) {
				httpsURLConnection.setHostnameVerifier(verifier);
			}
		}
		addHeaders(gslbRequest.getHeaders());
		// Proxy headers are set second, so on a duplicate key setRequestProperty keeps the proxy's
		// value.
		addHeaders(proxy.getHeaders());

		String content = gslbRequest.getContent();
		// Null or empty content means GET. Otherwise the method and doOutput must be set before
		// getOutputStream, which opens the connection itself.
		if (!TextUtils.isEmpty(content)) {
			mConnection.setRequestMethod("POST");
			mConnection.setDoOutput(true);
			DataOutputStream printout = new DataOutputStream(mConnection.getOutputStream());
			printout.write(content.getBytes("UTF-8"));
			printout.close();
		} else {
			mConnection.setRequestMethod("GET");
		}
		mConnection.connect();
		return new UsageStatsGslbResponseImpl(mConnection);
	}

	private void addHeaders(Map<String, String> headers) {
		if (headers != null && headers.size() > 0) {
			for (String key : headers.keySet()) {
				mConnection.setRequestProperty(key, headers.get(key));
			}
		}
	}

	/**
	 * Joins params as URL-encoded key=value pairs, each followed by '&', so (a,1),(b,2) gives
	 * "a=1&b=2&" with a trailing separator.
	 */
	private byte[] params2Bytes(List<Pair<String, String>> params, String encoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Pair<String, String> param : params) {
				encodedParams.append(URLEncoder.encode(param.first, encoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(param.second, encoding));
				encodedParams.append('&');
			}
			return encodedParams.toString().getBytes(encoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + encoding, uee);
		}
	}

	@Override
	public void close() {
		// The connection is null only when no request was made, so there is nothing to disconnect.
		if (mConnection != null) {
		    mConnection.disconnect();
		}
	}
}
