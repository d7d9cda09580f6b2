// Stand-in for the app's backend, which can't be had: the hosts map.pedometer.example (user
// profile, step sync, registration check) and res.pedometer.example (the insurance switch), served
// through StandInServer. It keeps what it is sent (profiles, step rows) per user and answers from
// that, in the envelope request/BasicRequest reads: {"code":"200","value":...}. A request's user is
// the holder of its access_token: the real backend asks the account service; here that is the
// device account (type com.meizu.account) holding the token, as the sign-in stand-in finds it. An
// unknown token gets HTTP 401. The insurance switch is the backend operator's setting
// (setInsuranceUrl; off by default). More endpoints are added with endpoint(host, path, answer).
// The article service (BackendArticles) starts with it; BackendBracelets adds the bracelet endpoints.
package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {
    public static final String MAP_HOST = "map.pedometer.example";
    public static final String RES_HOST = "res.pedometer.example";

    /** What an endpoint answers: the envelope's value (a JSONObject, JSONArray, Boolean or null). */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** A request as an endpoint reads it. */
    public final class Request {
        private final Map<String, String> query = new HashMap<>();
        private final String body;

        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String body() {
            return body;
        }

        /** The user holding the request's access token; an unknown token ends the request with 401. */
        public String user() {
            String user = userOf(query("access_token"));
            if (user == null) {
                throw new Unauthorized();
            }
            return user;
        }
    }

    private static final class Unauthorized extends RuntimeException {
    }

    private final Context context;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Profiles by user id. */
    private final Map<String, JSONObject> profiles = new HashMap<>();
    /** Step rows by user id: hour stamp to {steps, sync time}. */
    private final Map<String, TreeMap<Long, long[]>> steps = new HashMap<>();
    private long syncClock;
    private String insuranceUrl = "";

    private BackendServer(Context context) {
        this.context = context;
        endpoint(MAP_HOST, "/map/android/auth/user/v1/get.do", this::getUser);
        endpoint(MAP_HOST, "/map/android/auth/user/v1/add.do", request -> saveUser(request, true));
        endpoint(MAP_HOST, "/map/android/auth/user/v1/update.do", request -> saveUser(request, false));
        endpoint(MAP_HOST, "/map/android/auth/stepdata/v1/pushsync.do", this::pushSteps);
        endpoint(MAP_HOST, "/map/android/auth/stepdata/v2/fullsync.do", this::fullSync);
        endpoint(MAP_HOST, "/map/android/registered/v1/check.do", this::isRegistered);
        endpoint(RES_HOST, "/insurance/switch.json", request -> new JSONObject().put("url", insuranceUrl));
    }

    /** Starts a backend with no users and serves its hosts; the context reaches the device accounts. */
    public static BackendServer start(Context context) {
        BackendServer server = new BackendServer(context);
        StandInServer.serve(MAP_HOST, server::handle);
        StandInServer.serve(RES_HOST, server::handle);
        BackendArticles.serve();
        return server;
    }

    public synchronized void endpoint(String host, String path, Endpoint endpoint) {
        endpoints.put(host + path, endpoint);
    }

    /** The operator's insurance switch: the page it points to, or "" for off. */
    public synchronized void setInsuranceUrl(String url) {
        insuranceUrl = url;
    }

    /** The profile kept for a user, or null. */
    public synchronized JSONObject profile(String user) {
        return profiles.get(user);
    }

    /** The steps kept for a user, by hour stamp. */
    public synchronized Map<Long, Integer> steps(String user) {
        Map<Long, Integer> result = new TreeMap<>();
        for (Map.Entry<Long, long[]> row : rows(user).entrySet()) {
            result.put(row.getKey(), (int) row.getValue()[0]);
        }
        return result;
    }

    /** Keeps steps for a user as another of their devices would have pushed them. */
    public synchronized void putSteps(String user, long hourStamp, int count) {
        rows(user).put(hourStamp, new long[]{count, ++syncClock});
    }

    private TreeMap<Long, long[]> rows(String user) {
        TreeMap<Long, long[]> rows = steps.get(user);
        if (rows == null) {
            rows = new TreeMap<>();
            steps.put(user, rows);
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getPath().split("/")[1];
        Endpoint endpoint;
        synchronized (this) {
            endpoint = endpoints.get(host + StandInServer.path(exchange));
        }
        if (endpoint == null) {
            StandInServer.reply(exchange, 404, "{\"code\":\"404\",\"value\":null}");
            return;
        }
        try {
            Object value;
            synchronized (this) {
                value = endpoint.answer(new Request(exchange));
            }
            JSONObject envelope = new JSONObject().put("code", "200").put("value", value == null ? JSONObject.NULL : value);
            StandInServer.reply(exchange, 200, envelope.toString());
        } catch (Unauthorized e) {
            StandInServer.reply(exchange, 401, "{\"code\":\"401\",\"value\":null}");
        } catch (Exception e) {
            StandInServer.reply(exchange, 400, "{\"code\":\"400\",\"value\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    private String userOf(String token) {
        AccountManager manager = AccountManager.get(context);
        for (Account account : manager.getAccountsByType("com.meizu.account")) {
            if (token != null && token.equals(manager.peekAuthToken(account, "basic"))) {
                return account.name;
            }
        }
        return null;
    }

    private Object getUser(Request request) {
        return profiles.get(request.user());
    }

    /**
     * add.do registers the user's profile (again, for a user it knows: the app keeps calling add
     * once it has seen itself as new); update.do changes a registered one and answers false for
     * an unknown user.
     */
    private Object saveUser(Request request, boolean add) throws Exception {
        String user = request.user();
        if (!add && !profiles.containsKey(user)) {
            return false;
        }
        JSONObject profile = new JSONObject().put("userId", user);
        for (String key : new String[]{"gender", "age", "stepTarget"}) {
            profile.put(key, Integer.parseInt(request.query(key)));
        }
        for (String key : new String[]{"height", "weight"}) {
            profile.put(key, String.valueOf(Float.parseFloat(request.query(key))));
        }
        profiles.put(user, profile);
        return true;
    }

    private Object pushSteps(Request request) throws Exception {
        TreeMap<Long, long[]> rows = rows(request.user());
        JSONArray items = new JSONObject(request.body()).getJSONArray("stepDataSectionItem");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            rows.put(item.getLong("start"), new long[]{item.getInt("stepCount"), ++syncClock});
        }
        return true;
    }

    /** The rows synced after the timestamp, oldest first, at most count of them. */
    private Object fullSync(Request request) throws Exception {
        long since = Long.parseLong(request.query("timestamp"));
        int count = Integer.parseInt(request.query("count"));
        List<Map.Entry<Long, long[]>> newer = new ArrayList<>();
        for (Map.Entry<Long, long[]> row : rows(request.user()).entrySet()) {
            if (row.getValue()[1] > since) {
                newer.add(row);
            }
        }
        newer.sort((a, b) -> Long.compare(a.getValue()[1], b.getValue()[1]));
        JSONArray items = new JSONArray();
        long sectionSyncTime = since;
        for (Iterator<Map.Entry<Long, long[]>> it = newer.iterator(); it.hasNext() && items.length() < count; ) {
            Map.Entry<Long, long[]> row = it.next();
            items.put(new JSONObject().put("start", row.getKey()).put("stepCount", row.getValue()[0]));
            sectionSyncTime = row.getValue()[1];
        }
        return new JSONObject().put("stepDataSectionItem", items).put("sectionSyncTime", sectionSyncTime);
    }

    private Object isRegistered(Request request) throws Exception {
        return profiles.containsKey(new JSONObject(request.body()).getString("userId"));
    }
}
