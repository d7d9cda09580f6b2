/*
 * GET request that parses a page of step records from the server and merges them into local data
 * for the current user. parsePullStepResponse builds StepRecords from the "stepDataSectionItem"
 * array and stores the server's sectionSyncTime under the user id. It then queues syncServerData
 * on TaskRunner. Its Boolean result tells the listener whether another page should be fetched.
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

public class PullStepRequest extends AbstractGetRequest {

    public PullStepRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public Boolean parsePullStepResponse(String response) {
        Logger.debug("PullStepRequest", "response:" + response);
        List<StepRecord> records;
        final List<StepRecord> records1;
        try {
            JSONObject jdo = new JSONObject(response);
            JSONArray jarray = jdo.getJSONArray("stepDataSectionItem");
            long timeSpan = jdo.getLong("sectionSyncTime");
            // Unlike the band pull, an empty array still goes on: the sync time is stored and an
            // empty list is handed to syncServerData.
            int count = jarray.length();
            Logger.debug("PullStepRequest", "list size : " + count + " time span: " + timeSpan);
            records = new ArrayList<StepRecord>();
            for( int i = 0 ; i < count ; i++ ) {
                JSONObject jsonObject = jarray.getJSONObject(i);
                long start = jsonObject.getLong("start");
                int steps = jsonObject.getInt("stepCount");
                StepRecord record = new StepRecord(start, steps);
                records.add(record);
            }
            records1 = records;
            /**modify the global sync time*/
            SyncPrefs.putUidLong(PedometerDataManager.sUID, timeSpan);
            TaskRunner.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PedometerDataManager.getInstance().syncServerData(records1, PedometerDataManager.sUID);
                }
            });
            
            // A page of 4998 or more records counts as full and means more pages remain; for
            // example, 5000 gives true and 0 gives false.
            boolean morePage = (count < 4998 ? false : true);
            return morePage;
        } catch (JSONException e) {
            Logger.debug("PullStepRequest", "JSONException " + e.toString());
            e.printStackTrace();
            Logger.debug("PullStepRequest", "convertObject threadName    " + Thread.currentThread().getName());
            return false;
        }
    }
    
    @Override
    public Object convertResponse(String body) {
        return parsePullStepResponse(body);
    }
}
