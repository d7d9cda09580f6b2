// Stand-in for the app store's public download API that the ad SDK asks for the download URL of an
// ad's app when the ad carries none (com/common/advertise/plugin/download/server/AppDownloadApi:
// http://api-app.example/apps/public/download, games at http://api-game.example/games/public/download).
// It answers {"code":200,"value":{"download_url":...,"name":...}} with the URL of an APK that it
// serves itself under /apk/: a zip of 16 KB that it generates for the package and version asked
// for, sent in pieces a tenth of a second apart as a network would bring it (so a download shows
// its progress).
// The request's signature is made with a key that the code keeps hidden, so it is not checked.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppDownloadServer {
    public static final String APP_HOST = "api-app.example";
    public static final String GAME_HOST = "api-game.example";

    private AppDownloadServer() {
    }

    public static void start() {
        StandInServer.serve(APP_HOST, exchange -> handle(exchange, APP_HOST, "/apps/public/download"));
        StandInServer.serve(GAME_HOST, exchange -> handle(exchange, GAME_HOST, "/games/public/download"));
    }

    private static void handle(HttpExchange exchange, String host, String downloadPath) throws IOException {
        String path = StandInServer.path(exchange);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String packageName = query.get("package_name");
        if (path.equals(downloadPath)) {
            if (packageName == null || packageName.isEmpty()) {
                StandInServer.reply(exchange, 200, "{\"code\":400,\"message\":\"package_name is missing\"}");
                return;
            }
            String version = query.getOrDefault("version_code", "0");
            String url = "http://" + host + "/apk/" + packageName + "?version_code=" + version;
            StandInServer.reply(exchange, 200, "{\"code\":200,\"value\":{\"download_url\":\"" + url
                    + "\",\"name\":\"" + packageName + "\"}}");
        } else if (path.startsWith("/apk/")) {
            byte[] apk = apk(path.substring("/apk/".length()), query.getOrDefault("version_code", "0"));
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = 0; at < apk.length; at += PIECE) {
                    pause();
                    out.write(apk, at, Math.min(PIECE, apk.length - at));
                    out.flush();
                }
            }
        } else {
            StandInServer.reply(exchange, 404, "{\"code\":404,\"message\":\"no such api\"}");
        }
    }

    private static final int PIECE = 4096;

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The APK of a package: a zip whose manifest entry names the package and version, and a stored 16 KB entry. */
    public static byte[] apk(String packageName, String versionCode) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("<manifest package=\"" + packageName + "\" versionCode=\"" + versionCode + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry classes = new ZipEntry("classes.dex");
            classes.setTime(0);
            byte[] dex = new byte[16 * 1024];
            CRC32 crc = new CRC32();
            crc.update(dex);
            classes.setMethod(ZipEntry.STORED);
            classes.setSize(dex.length);
            classes.setCrc(crc.getValue());
            zip.putNextEntry(classes);
            zip.write(dex);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
