// Stand-in for the backend's bracelet service (map.pedometer.example .../auth/bracelet/*), added to
// the backend stand-in by register: the bands that the maker has registered (by mac, type 1 band
// or 2 watch) and the steps each band has uploaded (by hour stamp). verify.do answers which of the
// given macs are registered, with their type; data/list.do answers the given bands' steps from the
// given hour stamp on, at most "count" of them. Both need a known access token, as the backend's
// other endpoints do.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendBracelets {
    private final Map<String, Integer> types = new HashMap<>();
    private final Map<String, TreeMap<Long, Integer>> steps = new HashMap<>();

    private BackendBracelets() {
    }

    public static BackendBracelets register(BackendServer backend) {
        BackendBracelets bracelets = new BackendBracelets();
        backend.endpoint(BackendServer.MAP_HOST, "/map/android/auth/bracelet/verify.do", bracelets::verify);
        backend.endpoint(BackendServer.MAP_HOST, "/map/android/auth/bracelet/data/list.do", bracelets::list);
        return bracelets;
    }

    /** The maker registers a band or watch. */
    public synchronized void addBracelet(String mac, int type) {
        types.put(mac, type);
    }

    /** A band uploads the steps of an hour. */
    public synchronized void putSteps(String mac, long hourStamp, int count) {
        if (!steps.containsKey(mac)) {
            steps.put(mac, new TreeMap<>());
        }
        steps.get(mac).put(hourStamp, count);
    }

    private synchronized Object verify(BackendServer.Request request) throws Exception {
        request.user();
        JSONArray bracelets = new JSONArray();
        for (String mac : request.query("mac").split(",")) {
            if (types.containsKey(mac)) {
                bracelets.put(new JSONObject().put("mac", mac).put("type", types.get(mac)));
            }
        }
        return bracelets;
    }

    private synchronized Object list(BackendServer.Request request) throws Exception {
        request.user();
        long from = Long.parseLong(request.query("timestamp"));
        int count = Integer.parseInt(request.query("count"));
        JSONArray items = new JSONArray();
        for (String mac : request.query("mac").split(",")) {
            Map<Long, Integer> rows = steps.containsKey(mac) ? steps.get(mac).tailMap(from, true) : new TreeMap<>();
            for (Map.Entry<Long, Integer> row : rows.entrySet()) {
                if (items.length() < count) {
                    items.put(new JSONObject().put("start", row.getKey()).put("stepCount", row.getValue()));
                }
            }
        }
        return new JSONObject().put("stepDataSectionItem", items).put("sectionSyncTime", System.currentTimeMillis())
                .put("device", request.query("mac"));
    }
}
