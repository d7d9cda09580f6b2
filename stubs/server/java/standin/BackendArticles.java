// Stand-in for the backend's article service (photos.pedometer.example), part of the backend
// stand-in and started with it: the health articles kept as data in
// stubs/server/articles/articles.json (newest first). list.do answers page "page" (counted from 0)
// of "limit" articles, and whether it is the last; detail.do answers the HTML of article "id";
// thumbnails are stubs/server/articles/thumb.png. Answers are in the envelope request/BasicRequest
// reads: {"code":"200","value":...}; an unknown article is code 404.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendArticles {
    public static final String HOST = "photos.pedometer.example";
    private static final Path DATA = Paths.get("stubs", "server", "articles");

    private final JSONArray articles;

    private BackendArticles() throws IOException, JSONException {
        articles = new JSONArray(new String(Files.readAllBytes(DATA.resolve("articles.json")), StandardCharsets.UTF_8));
    }

    /** Serves the articles on their host. */
    public static void serve() {
        try {
            StandInServer.serve(HOST, new BackendArticles()::handle);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("article data: " + e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = StandInServer.path(exchange);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/health/article/thumb/")) {
                StandInServer.reply(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("thumb.png")));
            } else if (path.equals("/health/article/list.do")) {
                answer(exchange, "200", list(Integer.parseInt(query.get("page")), Integer.parseInt(query.get("limit"))));
            } else if (path.equals("/health/article/detail.do") && article(Integer.parseInt(query.get("id"))) != null) {
                JSONObject article = article(Integer.parseInt(query.get("id")));
                answer(exchange, "200", new JSONObject().put("articleId", article.getInt("id")).put("content", article.getString("html")));
            } else {
                answer(exchange, "404", JSONObject.NULL);
            }
        } catch (JSONException | RuntimeException e) {
            answer(exchange, "400", String.valueOf(e));
        }
    }

    private JSONObject list(int page, int limit) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = page * limit; i < Math.min(articles.length(), (page + 1) * limit); i++) {
            JSONObject article = articles.getJSONObject(i);
            items.put(new JSONObject().put("id", article.getInt("id")).put("title", article.getString("title"))
                    .put("source", article.getString("source")).put("mTime", article.getLong("mTime"))
                    .put("pv", article.getInt("pv")).put("thumbnail", article.getString("thumbnail")));
        }
        return new JSONObject().put("end", (page + 1) * limit >= articles.length()).put("total", articles.length()).put("list", items);
    }

    private JSONObject article(int id) throws JSONException {
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).getInt("id") == id) {
                return articles.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String code, Object value) throws IOException {
        try {
            StandInServer.reply(exchange, 200, new JSONObject().put("code", code).put("value", value).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
