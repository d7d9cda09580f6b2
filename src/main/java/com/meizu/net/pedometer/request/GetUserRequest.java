/*
 * GET request that builds a PedoAccount from the user object in the envelope value.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.Logger;

import org.json.JSONObject;

public class GetUserRequest extends AbstractGetRequest{

    public GetUserRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
    
    public PedoAccount parseUser(String body) {
        PedoAccount user = new PedoAccount();
        try {
            JSONObject jdo = new JSONObject(body);
            user.setUserId(jdo.getString("userId"));
            user.setGender(jdo.getInt("gender"));
            // Height and weight arrive as strings and are parsed to float, so "172.5" gives
            // 172.5f; a non-numeric string throws NumberFormatException, which the catch-all below
            // turns into a null result along with any missing key.
            user.setHeight(Float.parseFloat(jdo.getString("height")));
            user.setWeight(Float.parseFloat(jdo.getString("weight")));
            user.setAge(jdo.getInt("age"));
            user.setStepTarget(jdo.getInt("stepTarget"));
            return user;
        } catch (Exception e) {
            Logger.error("GetUserRequest", "convertObject occurs Exception : " + e);
            return null;
        }
    }
    
    @Override
    public Object convertResponse(String body) {
        return parseUser(body);
    }
    
    /**
     * Only delegates to BasicRequest, narrowing the declared return type to PedoAccount.
     */
    @Override
    public Response<PedoAccount> parseNetworkResponse(NetworkResponse response) {
    	return super.parseNetworkResponse(response);
    }
}
