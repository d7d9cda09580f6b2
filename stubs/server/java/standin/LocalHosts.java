// The one setting that points the code's placeholder hosts at this machine: a URL handler for http
// and https, installed once per JVM, that sends every request for a *.example host to the
// stand-in server (see StandInServer) and refuses every other outside host, so no run reaches an
// outside address. The code's URLs stay as they are.
package standin;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;

public final class LocalHosts extends URLStreamHandler {
    private static final String KEY = "standin.hosts.port";
    private final URLStreamHandler http;
    private final int port;

    private LocalHosts(URLStreamHandler http, int port) {
        this.http = http;
        this.port = port;
    }

    static synchronized void install(int port) {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        URLStreamHandler http;
        try {
            // the JDK's own http handler (surefire's argLine exports its package to the tests)
            http = (URLStreamHandler) Class.forName("sun.net.www.protocol.http.Handler")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LocalHosts handler = new LocalHosts(http, port);
        URL.setURLStreamHandlerFactory(protocol ->
                "http".equals(protocol) || "https".equals(protocol) ? handler : null);
        System.getProperties().put(KEY, port);
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        String host = u.getHost();
        if (host.endsWith(".example")) {
            return new URL(null, "http://127.0.0.1:" + port + "/" + host + u.getFile(), http).openConnection();
        }
        if (host.equals("127.0.0.1") || host.equals("localhost")) {
            return new URL(null, u.toExternalForm(), http).openConnection();
        }
        throw new UnknownHostException(host + ": only the stand-in servers on this machine are reachable");
    }
}
