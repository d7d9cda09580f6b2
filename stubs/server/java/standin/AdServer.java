// Stand-in for the ad SDK's servers, which are not rebuilt: the mediation config hosts
// (api-flow.example: app config; ads.example: slot config) and the ad server
// (api-flow.adhost.example: the ad request and the SSP tracking posts; media.adhost.example: the
// images, tracking URLs and landing pages the ads name), served through StandInServer in the
// protobuf formats the SDK reads, and the SDK's remote config (api-flow.adhost.example/sdk/config,
// JSON). It answers from the request: the app config names the Meizu ad network for the app asked
// for, the slot config of a slot names that network, the same slot and its style type, and the ad
// request gets, for each slot asked for, an ad of the slot's style type (a splash image ad, type
// 12, unless the slot is set to another style, as the ad platform's slot setting would be: style)
// with the material and style configs that type shows; list styles (rank lists 68/69, slideshow
// 72) get three ads. A slot set to install an app (download: its package and version, and a
// download URL in the ad's stat buff, or none) gets a download ad with an install button.
// A test can give a slot no ad (noAd), make the ad request answer late
// (delayAds), or take the server down (setDown: every connection is dropped unanswered). What it
// received, tracking included, is kept in received().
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
import com.meizu.advertise.proto.mzstyle.BannerConfig;
import com.meizu.advertise.proto.mzstyle.CloseIconConfig;
import com.meizu.advertise.proto.mzstyle.Color;
import com.meizu.advertise.proto.mzstyle.DownloadIconConfig;
import com.meizu.advertise.proto.mzstyle.FeedAdConfig;
import com.meizu.advertise.proto.mzstyle.FunctionButtonConfig;
import com.meizu.advertise.proto.mzstyle.HalfScreenAdConfig;
import com.meizu.advertise.proto.mzstyle.ImageConfig;
import com.meizu.advertise.proto.mzstyle.IncentiveAdConfig;
import com.meizu.advertise.proto.mzstyle.InstallButtonConfig;
import com.meizu.advertise.proto.mzstyle.InterstitialConfig;
import com.meizu.advertise.proto.mzstyle.LabelConfig;
import com.meizu.advertise.proto.mzstyle.Padding;
import com.meizu.advertise.proto.mzstyle.Position;
import com.meizu.advertise.proto.mzstyle.Size;
import com.meizu.advertise.proto.mzstyle.SplashAdConfig;
import com.meizu.advertise.proto.mzstyle.Style;
import com.meizu.advertise.proto.mzstyle.SuspensionAdConfig;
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
import java.util.Map;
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
    private static final Map<String, Integer> styles = new ConcurrentHashMap<>();
    private static final Map<String, String[]> downloads = new ConcurrentHashMap<>();
    private static final List<String> received = new CopyOnWriteArrayList<>();
    private static volatile boolean down;
    private static volatile long adDelay;

    private AdServer() {
    }

    /** Serves the hosts, with every slot having its ad and the server up, and nothing received. */
    public static void start() {
        noAd.clear();
        styles.clear();
        downloads.clear();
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

    /** The slot's ads are of this style type (the ad platform's setting of the slot). */
    public static void style(String slotId, int styleType) {
        styles.put(slotId, styleType);
    }

    /**
     * The slot's ads install this app (the ad platform's setting of the slot): its package, and its
     * version's APK on the download API as the material's download URL; the ad's stat buff carries
     * downloadUrl, or none (null), so that the SDK asks the download API.
     */
    public static void download(String slotId, String packageName, int versionCode, String downloadUrl) {
        downloads.put(slotId, new String[]{packageName, "http://" + AppDownloadServer.APP_HOST + "/apk/" + packageName
                + "?version_code=" + versionCode, downloadUrl == null ? "{}" : "{\"downloadUrl\":\"" + downloadUrl + "\"}"});
    }

    private static int styleOf(String slotId) {
        return styles.getOrDefault(slotId, 12);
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
     * posts), "config" (the SDK's remote config).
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

    public static String videoUrl(String slotId) {
        return "https://" + MEDIA_HOST + "/video/" + slotId + ".mp4";
    }

    /** The SDK config this server gives its clients: its own addresses and download tips. */
    private static final String CONFIG = "{\"value\":{"
            + "\"_CONFIG_QUERY_URL\":\"https://" + AD_HOST + "/sdk/config\","
            + "\"_AD_REQUEST_URL\":\"https://" + AD_HOST + "/sdk/pb/ad\","
            + "\"_PARALLEL_TRACK_URL\":\"https://" + AD_HOST + "/sdk/pb/track\","
            + "\"_REFRESH_CONFIG_INTERVAL\":3600000,\"_TRACK_SUBMIT\":true,"
            + "\"_WEAK_NETWORK_DOWNLOAD_TIPS\":\"Download this app from the ad server?\","
            + "\"_STRONG_NETWORK_DOWNLOAD_TIPS\":\"On mobile data: download this app from the ad server?\"}}";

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
            ReqConfig config = new ReqConfig(app, slot, String.valueOf(styleOf(slot)), "0", "cp-" + app, "Pedometer", NETWORK, "1", slot, null, null);
            StandInServer.reply(exchange, 200, protobuf, new SlotSdkFlowResponse(0L, "", config).encode());
        } else if (host.equals(AD_HOST) && path.equals("/sdk/pb/ad")) {
            AdRequest request = AdRequest.ADAPTER.decode(body);
            List<String> slots = new ArrayList<>();
            List<Ad> ads = new ArrayList<>();
            for (AdSlot slot : request.adslot) {
                slots.add(slot.slot_id);
                int type = styleOf(slot.slot_id);
                for (int i = 0; !noAd.contains(slot.slot_id) && i < (type == 68 || type == 69 || type == 72 ? 3 : 1); i++) {
                    ads.add(ad(slot.slot_id, type, i));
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
        } else if (host.equals(AD_HOST) && path.equals("/sdk/config")) {
            received.add("config");
            StandInServer.reply(exchange, 200, CONFIG);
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

    private static final Color WHITE = new Color("#FFFFFF", "#FFFFFF");
    private static final Color GREY = new Color("#66000000", "#66000000");
    private static final Color BLUE = new Color("#198DED", "#198DED");
    private static final Alpha OPAQUE = new Alpha(1f, 1f);

    private static TextConfig text(Color color) {
        return new TextConfig.Builder().textSize(14f).textUnit(2).textColor(color).maxLines(2).fontFamily("").build();
    }

    private static ImageConfig image(int width, int height) {
        return new ImageConfig(OPAQUE, new Size(width, height), new Background(GREY, GREY, 0, 4), GREY, null, true);
    }

    /** The feed styling (texts, icon, image, buttons) that the feed, list, video and reward styles show. */
    private static FeedAdConfig feed() {
        InstallButtonConfig install = new InstallButtonConfig.Builder().alpha(OPAQUE).textColor(WHITE)
                .background(new Background(BLUE, BLUE, 1, 12)).indicatorColor(BLUE).indicatorBgColor(GREY)
                .strokeCap("ROUND").size(new Size(72, 28)).textSize(12f).textUnit(2).fontFamily("")
                .downloadIconColor(BLUE).build();
        FunctionButtonConfig function = new FunctionButtonConfig(OPAQUE, text(BLUE), new Background(WHITE, BLUE, 1, 12),
                new Size(72, 28), new Padding(4, 2, 4, 2), null);
        return new FeedAdConfig.Builder().padding(new Padding(12, 8, 12, 8)).titleConfig(text(BLUE))
                .iconConfig(image(48, 48)).imageConfig(image(-1, 180)).subTitleConfig(text(GREY))
                .descConfig(text(GREY)).installButtonConfig(install).installTextConfig(text(WHITE))
                .functionButtonConfig(function).blockTitleTextConfig(text(BLUE)).blockTitleShow(true)
                .blockBackgroundColor(new Background(WHITE, GREY, 1, 8)).blockBackgroundSolidAlpha(OPAQUE)
                .subtitleShow(true).functionButtonShow(true).installButtonShow(false).screenHorizontalGap(8)
                .downloadIconConfig(new DownloadIconConfig(OPAQUE, new Size(16, 16), new Background(GREY, GREY, 0, 0), BLUE))
                .build();
    }

    private static boolean video(int type) {
        return type == 50 || type == 60 || type == 62 || type == 65 || type == 66 || type == 71 || type == 73
                || type == 74 || type == 1008;
    }

    /**
     * An ad of the style type for the slot (the i-th of a list), with the material that type shows
     * and the style configs the SDK reads and validates for it.
     */
    private static Ad ad(String slotId, int type, int i) throws IOException {
        String id = i == 0 ? slotId : slotId + "-" + i;
        LabelConfig label = new LabelConfig.Builder()
                .text("广告")
                .textConfig(new TextConfig.Builder().textSize(12f).textUnit(2).textColor(WHITE).maxLines(1).fontFamily("").build())
                .closable(true)
                .closeIconSize(new Size(12, 12))
                .labelSize(new Size(-2, -2))
                .background(new Background(GREY, GREY, 0, 12))
                .alpha(OPAQUE)
                .build();
        String[] download = downloads.get(slotId);
        Style.Builder style = new Style.Builder().type(type).download(download != null).labelConfig(label);
        if (type == 12 || type == 50 || type == 64) {
            style.splashAdConfig(new SplashAdConfig.Builder().showTime(3000).countDownShow(true)
                    .jumpButtonShow(false).floatButtonShow(false)
                    .imageConfig(new ImageConfig.Builder().clickable(true).build()).build());
        } else {
            style.feedAdConfig(feed()).layoutType(type == 65 || type == 66 ? 1 : null).closeIconConfig(new CloseIconConfig(true, new Size(16, 16), GREY, 0, 0, null, 0));
        }
        if (type == 11 || type == 27 || type == 33 || type == 72) {
            style.bannerConfig(new BannerConfig(new Size(640, 100), 3000));
        } else if (type == 13 || type == 28 || type == 1005 || type == 1008) {
            style.interstitialConfig(new InterstitialConfig(new Size(300, 400), new Background(GREY, GREY, 0, 8), text(GREY), true));
        } else if (type == 14) {
            style.halfScreenAdConfig(new HalfScreenAdConfig(false, 0));
        } else if (type == 31 || type == 32) {
            style.suspensionAdConfig(new SuspensionAdConfig(new Size(80, 80), new Position("right", 16, "bottom", 96),
                    new Size(16, 16), new Position("right", 16, "bottom", 176)));
        } else if (type == 60 || type == 62) {
            style.incentiveAdConfig(new IncentiveAdConfig("Watch to the end for the reward", "Close", "Keep watching",
                    15000, false, 0));
        }
        String media = "https://" + MEDIA_HOST;
        String track = media + "/track/";
        String query = "?slot=" + id;
        MaterialMeta.Builder meta = new MaterialMeta.Builder()
                .title("Ad of " + id)
                .description(Collections.singletonList("About " + id))
                .subtitle("Subtitle of " + id)
                .icon_src(Arrays.asList(media + "/img/" + id + "-icon1.png", media + "/img/" + id + "-icon2.png",
                        media + "/img/" + id + "-icon3.png"))
                .image_src(Collections.singletonList(imageUrl(id)))
                .function_button_text("Details")
                .click_url(media + "/click/" + id + "?interationType=1&surfingUrl="
                        + URLEncoder.encode(landingUrl(id), "UTF-8"))
                .cache_expire(3600)
                .track_info(Arrays.asList(
                        new TrackInfo(TrackType.EXPOSURE, Collections.singletonList(track + "exposure" + query)),
                        new TrackInfo(TrackType.DCLICK, Collections.singletonList(track + "click" + query)),
                        new TrackInfo(TrackType.CLOSE, Collections.singletonList(track + "close" + query))))
                .style(style.build());
        if (video(type)) {
            meta.video_url(videoUrl(id)).video_duration(15000);
        }
        if (download != null) {
            meta.app_package(download[0]).download_url(download[1]).install_button_text("Get").install_button_click_url(media + "/click/" + id + "?interationType=4");
        }
        Ad.Builder ad = new Ad.Builder().slot_id(slotId).ad_key("ad-" + id).circle_buff("cb-" + id)
                .stat_buff(download != null ? download[2] : "sb-" + id).expiration_time((int) (System.currentTimeMillis() / 1000) + 3600)
                .meta_group(meta.build());
        if (type == 12 || type == 50 || type == 64) {
            ad.splash_setting(new SplashSetting.Builder().splash_style(SplashStyle.BUTTON).jump_text("Open").build());
        }
        return ad.build();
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
