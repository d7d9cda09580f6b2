// Stand-in servers' host: one HTTP server on this machine (127.0.0.1, a free port) that serves the
// stand-ins for the code's placeholder hosts (*.example). A stand-in registers a handler for its
// host; requests arrive with the path "/<host>/<path>". The server lives once per JVM (Robolectric
// loads the tests' classes once per sandbox, so it is kept in the system properties).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final String KEY = "standin.server";

    private StandInServer() {
    }

    public static synchronized HttpServer get() {
        HttpServer server = (HttpServer) System.getProperties().get(KEY);
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(KEY, server);
        }
        LocalHosts.install(server.getAddress().getPort());
        return server;
    }

    /** Serves {@code host} with {@code handler}, in place of any handler registered for it before. */
    public static synchronized void serve(String host, HttpHandler handler) {
        HttpServer server = get();
        try {
            server.removeContext("/" + host + "/");
        } catch (IllegalArgumentException notThere) {
            // first registration for this host
        }
        server.createContext("/" + host + "/", handler);
    }

    /** The request's path below its host, e.g. "/map/android/auth/user/v1/get.do". */
    public static String path(HttpExchange exchange) {
        String p = exchange.getRequestURI().getPath();
        int slash = p.indexOf('/', 1);
        return slash < 0 ? "/" : p.substring(slash);
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void reply(HttpExchange exchange, int code, String json) throws IOException {
        reply(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
