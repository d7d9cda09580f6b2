// Stand-in for the ad SDK's servers, which are not rebuilt: the mediation config hosts
// (api-flow.example: app config; ads.example: slot config) and the ad server
// (api-flow.adhost.example: the ad request and the SSP tracking posts; media.adhost.example: the
// images, tracking URLs and landing pages the ads name), served through StandInServer in the
// protobuf formats the SDK reads. It answers from the request: the app config names the Meizu ad
// network for the app asked for, the slot config of a slot names that network and the same slot,
// and the ad request gets one splash image ad (style type 12) for each slot asked for. A test can
// give a slot no ad (noAd), make the ad request answer late (delayAds), or take the server down
// (setDown: every connection is dropped unanswered). What it received, tracking included, is kept
// in received().
package standin;

import com.meizu.advertise.proto.Ad;
import com.meizu.advertise.proto.AdRequest;
import com.meizu.advertise.proto.AdResponse;
import com.meizu.advertise.proto.AdSlot;
import com.meizu.advertise.proto.AdTracking;
import com.meizu.advertise.proto.AppConfigReq;
import com.meizu.advertise.proto.AppConfigResponse;
import com.meizu.advertise.proto.MaterialMeta;
import com.meizu.advertise.proto.ReqConfig;
import com.meizu.advertise.proto.SdkConfig;
import com.meizu.advertise.proto.SlotConfigReq;
import com.meizu.advertise.proto.SlotSdkFlowResponse;
import com.meizu.advertise.proto.SplashSetting;
import com.meizu.advertise.proto.SplashStyle;
import com.meizu.advertise.proto.TrackInfo;
import com.meizu.advertise.proto.TrackType;
import com.meizu.advertise.proto.mzstyle.Alpha;
import com.meizu.advertise.proto.mzstyle.Background;
import com.meizu.advertise.proto.mzstyle.Color;
import com.meizu.advertise.proto.mzstyle.ImageConfig;
import com.meizu.advertise.proto.mzstyle.LabelConfig;
import com.meizu.advertise.proto.mzstyle.Size;
import com.meizu.advertise.proto.mzstyle.SplashAdConfig;
import com.meizu.advertise.proto.mzstyle.Style;
import com.meizu.advertise.proto.mzstyle.TextConfig;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class AdServer {
    public static final String APP_CONFIG_HOST = "api-flow.example";
    public static final String SLOT_CONFIG_HOST = "ads.example";
    public static final String AD_HOST = "api-flow.adhost.example";
    public static final String MEDIA_HOST = "media.adhost.example";
    /** The ad network the SDK holds a component for (AdNetwork.MZAD's name). */
    public static final String NETWORK = "Meizu";

    private static final Set<String> noAd = ConcurrentHashMap.newKeySet();
    private static final List<String> received = new CopyOnWriteArrayList<>();
    private static volatile boolean down;
    private static volatile long adDelay;

    private AdServer() {
    }

    /** Serves the hosts, with every slot having its ad and the server up, and nothing received. */
    public static void start() {
        noAd.clear();
        received.clear();
        down = false;
        adDelay = 0;
        StandInServer.serve(APP_CONFIG_HOST, AdServer::handle);
        StandInServer.serve(SLOT_CONFIG_HOST, AdServer::handle);
        StandInServer.serve(AD_HOST, AdServer::handle);
        StandInServer.serve(MEDIA_HOST, AdServer::handle);
    }

    /** The ad request gets no ad for this slot. */
    public static void noAd(String slotId) {
        noAd.add(slotId);
    }

    public static void setDown(boolean isDown) {
        down = isDown;
    }

    /** The ad request is answered this many ms late. */
    public static void delayAds(long millis) {
        adDelay = millis;
    }

    /**
     * What came in, in order: "appConfig <app>", "slotConfig <slot>", "ad <slot,...>",
     * "image <path>", "track <path?query>" (tracking URLs), "ssp <TRACK_TYPE> <slot>" (tracking
     * posts).
     */
    public static List<String> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** The landing page of the ad of a slot (the surfingUrl of its click URL). */
    public static String landingUrl(String slotId) {
        return "https://" + MEDIA_HOST + "/landing/" + slotId + ".html";
    }

    public static String imageUrl(String slotId) {
        return "https://" + MEDIA_HOST + "/img/" + slotId + ".png";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        String host = exchange.getRequestURI().getPath().substring(1).split("/")[0];
        String path = StandInServer.path(exchange);
        byte[] body = StandInServer.body(exchange);
        String protobuf = "application/x-protobuf";
        if (host.equals(APP_CONFIG_HOST) && path.equals("/sdk/pb/reqAppConfig")) {
            String app = AppConfigReq.ADAPTER.decode(body).common_info.app_info.app_id;
            received.add("appConfig " + app);
            SdkConfig sdk = new SdkConfig(app, NETWORK, "cp-" + app, "Pedometer");
            StandInServer.reply(exchange, 200, protobuf,
                    new AppConfigResponse(0L, "", Collections.singletonList(sdk)).encode());
        } else if (host.equals(SLOT_CONFIG_HOST) && path.equals("/sdk/pb/reqSlotConfig")) {
            SlotConfigReq request = SlotConfigReq.ADAPTER.decode(body);
            String slot = request.common_info.mzId;
            received.add("slotConfig " + slot);
            String app = request.common_info.app_info.app_id;
            ReqConfig config = new ReqConfig(app, slot, "12", "0", "cp-" + app, "Pedometer", NETWORK, "1", slot, null, null);
            StandInServer.reply(exchange, 200, protobuf, new SlotSdkFlowResponse(0L, "", config).encode());
        } else if (host.equals(AD_HOST) && path.equals("/sdk/pb/ad")) {
            AdRequest request = AdRequest.ADAPTER.decode(body);
            List<String> slots = new ArrayList<>();
            List<Ad> ads = new ArrayList<>();
            for (AdSlot slot : request.adslot) {
                slots.add(slot.slot_id);
                if (!noAd.contains(slot.slot_id)) {
                    ads.add(splashAd(slot.slot_id));
                }
            }
            received.add("ad " + String.join(",", slots));
            try {
                Thread.sleep(adDelay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            AdResponse response = new AdResponse.Builder().request_id(request.request_id)
                    .error_code(ads.isEmpty() ? 404L : 0L).ads(ads).build();
            StandInServer.reply(exchange, 200, protobuf, response.encode());
        } else if (host.equals(AD_HOST) && path.equals("/sdk/pb/track")) {
            AdTracking tracking = AdTracking.ADAPTER.decode(body);
            received.add("ssp " + tracking.track_type + " " + (tracking.adslot == null ? null : tracking.adslot.slot_id));
            StandInServer.reply(exchange, 200, protobuf, new byte[0]);
        } else if (host.equals(MEDIA_HOST) && path.startsWith("/img/")) {
            received.add("image " + path);
            StandInServer.reply(exchange, 200, "image/png", png(360, 640, 0xFF2E7D32));
        } else if (host.equals(MEDIA_HOST) && path.startsWith("/track/")) {
            received.add("track " + path + "?" + exchange.getRequestURI().getRawQuery());
            StandInServer.reply(exchange, 200, "text/plain", new byte[0]);
        } else if (host.equals(MEDIA_HOST) && path.startsWith("/landing/")) {
            StandInServer.reply(exchange, 200, "text/html; charset=utf-8",
                    "<html><body>Landing page</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.reply(exchange, 404, "{\"message\":\"not served here: " + path + "\"}");
        }
    }

    /** A splash image ad for the slot, with the fields the SDK reads and validates. */
    private static Ad splashAd(String slotId) throws IOException {
        Color white = new Color("#FFFFFF", "#FFFFFF");
        Color grey = new Color("#66000000", "#66000000");
        LabelConfig label = new LabelConfig.Builder()
                .text("广告")
                .textConfig(new TextConfig.Builder().textSize(12f).textUnit(2).textColor(white).maxLines(1).fontFamily("").build())
                .closable(true)
                .closeIconSize(new Size(12, 12))
                .labelSize(new Size(-2, -2))
                .background(new Background(grey, grey, 0, 12))
                .alpha(new Alpha(1f, 1f))
                .build();
        SplashAdConfig splash = new SplashAdConfig.Builder().showTime(3000).countDownShow(true)
                .jumpButtonShow(false).floatButtonShow(false)
                .imageConfig(new ImageConfig.Builder().clickable(true).build()).build();
        Style style = new Style.Builder().type(12).download(false).labelConfig(label).splashAdConfig(splash).build();
        String track = "https://" + MEDIA_HOST + "/track/";
        String query = "?slot=" + slotId;
        MaterialMeta meta = new MaterialMeta.Builder()
                .title("Ad of " + slotId)
                .image_src(Collections.singletonList(imageUrl(slotId)))
                .click_url("https://" + MEDIA_HOST + "/click/" + slotId + "?interationType=1&surfingUrl="
                        + URLEncoder.encode(landingUrl(slotId), "UTF-8"))
                .cache_expire(3600)
                .track_info(Arrays.asList(
                        new TrackInfo(TrackType.EXPOSURE, Collections.singletonList(track + "exposure" + query)),
                        new TrackInfo(TrackType.DCLICK, Collections.singletonList(track + "click" + query)),
                        new TrackInfo(TrackType.CLOSE, Collections.singletonList(track + "close" + query))))
                .style(style)
                .build();
        return new Ad.Builder().slot_id(slotId).ad_key("ad-" + slotId).circle_buff("cb-" + slotId)
                .stat_buff("sb-" + slotId).expiration_time((int) (System.currentTimeMillis() / 1000) + 3600)
                .meta_group(meta)
                .splash_setting(new SplashSetting.Builder().splash_style(SplashStyle.BUTTON).jump_text("Open").build())
                .build();
    }

    /** A plain placeholder image: a PNG of one colour. */
    static byte[] png(int width, int height, int argb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + width * 4];
            for (int x = 0; x < width; x++) {
                row[1 + x * 4] = (byte) (argb >> 16);
                row[2 + x * 4] = (byte) (argb >> 8);
                row[3 + x * 4] = (byte) argb;
                row[4 + x * 4] = (byte) (argb >> 24);
            }
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.write(new byte[]{8, 6, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        chunk.writeInt(data.length);
        chunk.write(name);
        chunk.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        chunk.writeInt((int) crc.getValue());
    }
}
