package com.common.advertise.plugin.config;

/**
 * The SDK's configuration. The server sends it as JSON (field names as here) and it is stored;
 * until then these defaults apply. Times are in ms.
 */
public class Config {

    /** Where the configuration itself is fetched from. */
    public String _CONFIG_QUERY_URL = "https://api-flow.adhost.example/sdk/config";

    /** Where the ad request (an AdRequest protobuf) is posted. */
    public String _AD_REQUEST_URL = "https://api-flow.adhost.example/sdk/pb/ad";

    /** Where SSP tracking events are posted. */
    public String _PARALLEL_TRACK_URL = "https://api-flow.adhost.example/sdk/pb/track";

    /** How long a fetched configuration is used before it is fetched again. */
    public long _REFRESH_CONFIG_INTERVAL = 24 * 60 * 60 * 1000L;

    public long _UPDATE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;
    public boolean _WEAK_NETWORK_UPDATE = false;
    public boolean _STRONG_NETWORK_UPDATE = true;

    /** Whether ad events are submitted at all. */
    public boolean _TRACK_SUBMIT = true;

    /** Whether the SDK may request ads in advance at init. */
    public boolean _INIT_PRELOAD_REQ = false;

    /** Whether landing pages may play media without a tap. */
    public boolean _MEDIA_AUTO_PLAY = false;

    /** Whether a click on Wi-Fi starts the app store download at once. */
    public boolean _AUTO_DOWNLOAD_IN_MSTORE = false;

    public String _STRONG_NETWORK_DOWNLOAD_TIPS = "当前处于移动网络,是否确定下载该应用?";
    public String _WEAK_NETWORK_DOWNLOAD_TIPS = "是否确定下载该应用?";

    /** Half screen ads: ad request timeouts per network type. */
    public int _REQ_TIMEOUT_HALFSCREEN_2G = 5000;
    public int _REQ_TIMEOUT_HALFSCREEN_3G = 3000;
    public int _REQ_TIMEOUT_HALFSCREEN_4G = 2000;
    public int _REQ_TIMEOUT_HALFSCREEN_WIFI = 1500;

    /** Half screen ads: image download timeouts per network type. */
    public int _REQ_IMG_TIMEOUT_HALFSCREEN_2G = 5000;
    public int _REQ_IMG_TIMEOUT_HALFSCREEN_3G = 3000;
    public int _REQ_IMG_TIMEOUT_HALFSCREEN_4G = 2000;
    public int _REQ_IMG_TIMEOUT_HALFSCREEN_WIFI = 1500;

    /** Splash ads: image download timeout on Wi-Fi. */
    public int _REQ_IMG_TIMEOUT_SPLASH_WIFI = 1500;

    /** How long a half screen ad shows. */
    public int _DISPLAYTIME_HALFSCREEN = 5000;

    /** Whether a half screen ad that came late still shows its full time. */
    public boolean _COMPEN_HALFSCREEN_DISPLAY = false;
}
