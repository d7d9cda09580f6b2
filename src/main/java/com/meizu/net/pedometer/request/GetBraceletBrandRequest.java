/*
 * GET request whose envelope value is a JSON array of bands, each turned into a DeSaiBand with its
 * mac and type.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.Response;
import com.meizu.net.pedometer.database.DeSaiBand;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBraceletBrandRequest extends AbstractGetRequest{

    public GetBraceletBrandRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
    
    public List<DeSaiBand> parseBrandList(String body) {
        Logger.debug("GetBraceletBrandRequest", "-------->>>> " + body);
        List<DeSaiBand> list = new ArrayList<DeSaiBand>();
        
        // Any exception, such as a missing key or a value that is not an array, makes the result
        // null rather than a partial list, so the listener must handle null.
        try {
            JSONArray jdo = new JSONArray(body);
            for (int i = 0, count = jdo.length(); i < count; i++) {
                JSONObject json = jdo.getJSONObject(i);
                DeSaiBand band = new DeSaiBand();
                band.setMac(json.getString("mac"));
                band.setType(json.getInt("type"));
                list.add(band);
            }
            return list;
        } catch (Exception e) {
            Logger.error("GetBraceletBrandRequest", "convertObject occurs Exception : " + e);
            return null;
        }
    }
    
    @Override
    public Object convertResponse(String body) {
        return parseBrandList(body);
    }
}
