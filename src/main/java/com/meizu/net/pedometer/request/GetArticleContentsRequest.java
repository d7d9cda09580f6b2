/*
 * GET request that reads one article from the envelope value into a SportItem, storing articleId
 * as the kind and the content as the label.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.Response;
import com.meizu.net.pedometer.bean.sport.SportItem;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetArticleContentsRequest extends AbstractGetRequest {

    public GetArticleContentsRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
    
    public SportItem parseArticleContents(String body) {
        Logger.debug("GetArticleContentsRequest", "-------->>>> " + body);
        SportItem item = new SportItem();
        // A malformed value is only printed; the item is still returned, holding whatever fields
        // were set before the failure.
        try {
            JSONObject jdo = new JSONObject(body);
            item.setKind(jdo.getInt("articleId"));
            item.setLabel(jdo.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Sends an empty header map in place of the shared headers BasicRequest would send.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;
    }
    
    @Override
    public Object convertResponse(String body) {
        return parseArticleContents(body);
    }
}
