/*
 * GET request that parses one page of an article list into a SportData. It holds an end flag, a
 * total count and one SportEntry per element of the "list" array. Each article's fields are copied
 * into SportEntry setters as the code maps them, for example "pv" into steps and "title" into
 * source.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.Response;
import com.meizu.net.pedometer.bean.sport.SportData;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetArticleListRequest extends AbstractGetRequest{

    public GetArticleListRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
    
    public SportData parseArticleList(String body) {
        Logger.debug("GetArticleListRequest", "-------->>>> " + body);
        SportData entries = new SportData();
        
        // On a JSONException the partly filled SportData is still returned; if the failure happens
        // inside the loop, setEntries is never reached, so no entries are set.
        try {
            JSONObject jdo = new JSONObject(body);
            entries.setFinished(jdo.getBoolean("end"));
            entries.setCount(jdo.getInt("total"));
            JSONArray jarray = jdo.getJSONArray("list");
            List<SportData.SportEntry> mList = new ArrayList<SportData.SportEntry>();
            // An empty "list" array yields an empty entry list rather than an error.
            for(int i = 0, count = jarray.length(); i < count; i++) {
                SportData.SportEntry item = new SportData.SportEntry();
                JSONObject jsonObject = jarray.getJSONObject(i);
                item.setIndex(jsonObject.getInt("id"));
                item.setTimestamp(jsonObject.getLong("mTime"));
                item.setSteps(jsonObject.getInt("pv"));
                item.setDate(jsonObject.getString("source")); 
                item.setTime(jsonObject.getString("thumbnail"));
                item.setSource(jsonObject.getString("title"));
                mList.add(item);
            }
            entries.setEntries(mList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Sends an empty header map in place of the shared headers from BasicRequest.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;
    }
    
    @Override
    public Object convertResponse(String body) {
        return parseArticleList(body);
    }
}
