/*
 * GET request that parses a page of band step records and stores them for the current user.
 * parsePullDeSaiResponse turns the value into StepRecords and stamps the band sync time. It then
 * queues saveDeSaiData on TaskRunner with the records and the device string from the response. Its
 * Boolean result, delivered to the listener, tells whether another page should be fetched.
 */
package com.meizu.net.pedometer.request;

import com.android.volley.Response;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometer.util.TaskRunner;
import com.meizu.net.pedometerprovider.manager.model.StepRecord;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullDeSaiDataRequest extends AbstractGetRequest {

    public PullDeSaiDataRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public Boolean parsePullDeSaiResponse(String response) {
        Logger.error("PullDeSaiDataRequest", "The response is : " + response);
        List<StepRecord> records;
        // A final copy is needed because the anonymous Runnable below can only capture final
        // locals.
        final List<StepRecord> records1;
        try {
            JSONObject jdo = new JSONObject(response);
            JSONArray jarray = jdo.getJSONArray("stepDataSectionItem");
            long timeSpan = jdo.getLong("sectionSyncTime");
            final String device = jdo.getString("device");
            int count = jarray.length();
            // An empty page returns false before the sync time is touched or anything is queued
            // for saving.
            if( count == 0 ) {
                return false;
            }
            Logger.debug("PullDeSaiDataRequest", "list size : " + count + " time span: " + timeSpan);
            records = new ArrayList<StepRecord>();
            for( int i = 0 ; i < count ; i++ ) {
                JSONObject jsonObject = jarray.getJSONObject(i);
                long start = jsonObject.getLong("start");
                int steps = jsonObject.getInt("stepCount");
                StepRecord record = new StepRecord(start, steps);
                records.add(record);
            }
            records1 = records;
            /**modify the desai sync time*/
            SyncPrefs.setLastSyncDesaiTime(PedometerDataManager.sUID, System.currentTimeMillis());
            TaskRunner.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PedometerDataManager.getInstance().saveDeSaiData(records1, PedometerDataManager.sUID, device);
                }
            });
            
            // A page of 4998 or more records counts as full and signals more data; for example,
            // 4998 records gives true and 120 gives false.
            boolean morePage = (count < 4998 ? false : true);
            return morePage;
        } catch (JSONException e) {
            Logger.debug("PullDeSaiDataRequest", "JSONException " + e.toString());
            e.printStackTrace();
            Logger.debug("PullDeSaiDataRequest", "convertObject threadName    " + Thread.currentThread().getName());
            return false;
        }
    }
    
    @Override
    public Object convertResponse(String body) {
        return parsePullDeSaiResponse(body);
    }
}
