/*
 * Turns ad SDK activity into named analytics events: ad and material requests, tracking pings,
 * exposures, clicks, landing pages, downloads, installs, video and pop-up actions. Each reporting
 * method builds a fresh string-keyed HashMap and passes it to trackEvent. Three exceptions exist:
 * reportNothing sends nothing, and the three generic methods send only when their first argument
 * is an Integer. trackEvent stamps a fixed SDK version name, logs the event, and drops it when
 * there is no application context or when the config's _TRACK_SUBMIT flag is off. Otherwise
 * dispatchEvent hands it to uploadEvent, which rewrites the timing of data_load events using the
 * loader's start-time map and then submits it. The single eager instance also serves the plugin as
 * its AppConfig and holds no per-event state.
 */
package com.meizu.advertise.report;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdLoadStats;
import com.common.advertise.plugin.data.ClickInteractionType;
import com.common.advertise.plugin.tracking.AppConfig;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.data.config.ConfigRepository;
import com.meizu.advertise.log.AdLog;
import com.meizu.statsapp.v3.d;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class AdEventTracker implements AppConfig {

    /**
     * Created when the class loads, so every caller of getInstance gets the same object without
     * any locking. Apart from this reference the class has no fields, so concurrent reports share
     * no state inside this class.
     */
    private static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    /**
     * Private, so the static instance above is the only one and all access goes through
     * getInstance.
     */
    private AdEventTracker() {
    }

    @Override
    public String getWxAppId() {
        // Reads the value from AdManager on every call rather than caching it, so it always
        // reflects what AdManager returns at that moment.
        return AdManager.getWxAppID();
    }

    /**
     * 日志上报
     *
     * @param request_time
     * @param mzid
     */
    @Override
    public void reportDataLoad(long request_time, String mzid) {
        // request_time is not sent as given. uploadEvent subtracts it from
        // SystemClock.elapsedRealtime and from the loader's stored start time, so it must be a
        // reading on the elapsedRealtime clock for the derived durations to make sense.
        Map<String, String> params = new HashMap<String, String>();
        params.put("request_time", String.valueOf(request_time));
        params.put("mzid", mzid);
        // data_load is the only event id uploadEvent treats specially. Changing this id would
        // quietly stop the timing rewrite done there.
        trackEvent("data_load", params);
    }

    /**
     * 日志上报
     *
     * @param mzid
     * @param response_data_string
     */
    public void reportDataError(String mzid, String response_data_string) {
        Map<String, String> properties = new HashMap<String, String>();
        // The raw response text is put into the map unchanged. No trimming or length limit is
        // applied before it is sent.
        properties.put("response_data", response_data_string);
        properties.put("mzid", mzid);
        trackEvent("data_error", properties);
    }

    public void reportRequestIdError(String mzid, String requestId) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("request_id", requestId);
        properties.put("mzid", mzid);
        // Uses its own event id, error_requestid, rather than data_error, so request-id problems
        // are counted separately from bad response data.
        trackEvent("error_requestid", properties);
    }

    /**
     * 日志上报
     */
    public void reportAdRequestFailure(long request_time,
                                       AdLoadStats stats,
                                       String mzid,
                                       String requestId,
                                       Exception e,
                                       int responseCode) {
        // Uses the same key set as reportAdRequestSuccess, so success and failure rows of the
        // ad_request event line up. Here request_result is "failure", status_code carries the
        // given responseCode, and is_from_cache is blank because no cached result was used.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("request_result", "failure");
        properties.put("request_time", String.valueOf(request_time));
        // Every timing comes straight from the AdLoadStats fields. stats must therefore be
        // non-null, as its fields are read without a check. const_time is put as is because it is
        // already a String.
        properties.put("perform_request_time", String.valueOf(stats.performTime));
        properties.put("data_parser_time", String.valueOf(stats.dataParserTime));
        properties.put("get_data_time", String.valueOf(stats.getDataTime));
        properties.put("pre_load_time", String.valueOf(stats.preLoadTime));
        properties.put("build_request_time", String.valueOf(stats.buildRequestTime));
        properties.put("decode_time", String.valueOf(stats.decodeTime));
        properties.put("parse_ad_response_time", String.valueOf(stats.parseAdResponseTime));
        properties.put("uuid_time", String.valueOf(stats.uuidTime));
        properties.put("const_time", stats.constTime);
        properties.put("mzid", mzid);
        properties.put("request_id", requestId);
        // describeException returns "" for a null exception. It returns a short fixed message when
        // an UnknownHostException appears anywhere in the cause chain. In every other case it
        // returns the full printed stack trace.
        properties.put("exception", describeException(e));
        properties.put("status_code", String.valueOf(responseCode));
        properties.put("is_from_cache", "");
        trackEvent("ad_request", properties);
    }

    /**
     * 日志上报
     */
    @Override
    public void reportMaterialRequestSuccess(long request_time, String used_url, boolean from_cache,
                                             long file_length) {
        Map<String, String> properties = new HashMap<String, String>();
        // status_code is fixed at "200" and exception is blank, because this method covers only
        // successful downloads. from_cache goes out as "true" or "false", and file_length as a
        // decimal count.
        properties.put("request_result", "success");
        properties.put("request_time", String.valueOf(request_time));
        properties.put("url", used_url);
        properties.put("exception", "");
        properties.put("status_code", "200");
        properties.put("is_from_cache", String.valueOf(from_cache));
        properties.put("size", String.valueOf(file_length));
        trackEvent("material_request", properties);
    }

    /**
     * 日志上报
     */
    @Override
    public void reportMaterialRequestFailure(long request_time, String used_url, Exception e, int responseCode) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("request_result", "failure");
        properties.put("request_time", String.valueOf(request_time));
        properties.put("url", used_url);
        properties.put("exception", describeException(e));
        properties.put("status_code", String.valueOf(responseCode));
        // is_from_cache and size are put as empty strings so failure events carry the same keys as
        // reportMaterialRequestSuccess.
        properties.put("is_from_cache", "");
        properties.put("size", "");
        trackEvent("material_request", properties);
    }

    public void reportDspTrack(long requestTime, String trackingType, String mzid, String used_url,
                               Exception e, int responseCode) {
        Map<String, String> props = new HashMap<String, String>();
        props.put("request_time", String.valueOf(requestTime));
        props.put("track_type", trackingType);
        props.put("mzid", mzid);
        props.put("url", used_url);
        // With a null exception the "exception" value is empty. This lets one method report both
        // successful and failed tracking pings, which are then told apart by status_code.
        if (e != null) {
            props.put("exception", describeException(e));
        } else {
            props.put("exception", "");
        }
        props.put("status_code", String.valueOf(responseCode));
        trackEvent("dsp_track", props);
    }

    /**
     * Static, so it can format an exception without going through the instance. The request,
     * material and SSP failure reports all use it, which keeps their "exception" values in one
     * format.
     */
    public static String describeException(Throwable e) {
        if (e == null) {
            return "";
        }

        // The loop walks the whole cause chain, not only the top exception. For example, an
        // IOException whose cause is an UnknownHostException still maps to the short no-network
        // message. The loop ends when getCause returns null.
        for (Throwable ex = e; ex != null; ex = ex.getCause()) {
            if (ex instanceof UnknownHostException) {
                return "无可用网络";
            }
        }

        // If no host-resolution failure is found, the outermost exception's stack trace is printed
        // into an in-memory buffer. Throwable.printStackTrace includes the "Caused by" sections.
        // The flush pushes everything into the StringWriter before toString reads it.
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        printWriter.flush();
        return result.toString();
    }

    public void reportAdClick(AdData3 addata) {
        Map<String, String> params = new HashMap<String, String>();
        // click_time is wall-clock milliseconds from System.currentTimeMillis, not the
        // elapsedRealtime-based request_time used by data_load.
        params.put("click_time", String.valueOf(System.currentTimeMillis()));
        params.put("mzid", addata.mzId);
        params.put("request_id", addata.requestId);
        params.put("stat_buff", addata.statBuff);
        //开屏点击区分类型
        if (addata.style.type == 12) {

            // The splash interaction style is mapped to a splash_ads label only when style.type
            // equals 12. A style matching none of the six ClickInteractionType constants adds no
            // splash_ads key. splashSetting is read only inside this branch. reportAdExposed
            // repeats the same mapping, so a new style must be added in both places.
            if (addata.splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE) {
                params.put("splash_ads", "button_or_shake");
            } else if (addata.splashSetting.splash_style == ClickInteractionType.SHAKE) {
                params.put("splash_ads", "shake");
            } else if (addata.splashSetting.splash_style == ClickInteractionType.BUTTON_WITH_GUIDE) {
                params.put("splash_ads", "button_guide");
            } else if (addata.splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
                params.put("splash_ads", "slide_up");
            } else if (addata.splashSetting.splash_style == ClickInteractionType.FLIP) {
                params.put("splash_ads", "flip");
            } else if (addata.splashSetting.splash_style == ClickInteractionType.BUTTON_SHOCK) {
                params.put("splash_ads", "button_shock");
            }
        }
        //这里获取小程序id
        String miniProgramId = parseMiniProgramId(addata.material.clickUrl);
        // parseMiniProgramId returns null for an empty click URL or one without the parameter.
        // TextUtils.isEmpty treats null and "" alike, so miniProgramId is sent only when it has a
        // value.
        if (!TextUtils.isEmpty(miniProgramId)) {
            params.put("miniProgramId", miniProgramId);
        }
        trackEvent("ad_click", params);
    }

    public void reportAdClickByApi(int api_type, String mzid, String requestId) {
        Map<String, String> params = new HashMap<String, String>();
        // This ByApi form takes no AdData3, so stat_buff is sent empty and api_type identifies the
        // calling API. It shares the "ad_click" event id with reportAdClick, so only these keys
        // tell the two apart.
        params.put("click_time", String.valueOf(System.currentTimeMillis()));
        params.put("mzid", mzid);
        params.put("request_id", requestId);
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));
        trackEvent("ad_click", params);
    }

    /**
     * 广告曝光
     *
     * @param adData
     */
    @Override
    public void reportAdExposed(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        // Exposure events carry mzid and stat_buff but, unlike clicks, no request_id or click
        // time.
        params.put("mzid", adData.mzId);
        params.put("stat_buff", adData.statBuff);
        //这里获取小程序id
        String miniProgramId = parseMiniProgramId(adData.material.clickUrl);
        if (!TextUtils.isEmpty(miniProgramId)) {
            params.put("miniProgramId", miniProgramId);
        }

        //开屏点击区分类型
        if (adData.style.type == 12) {
            // Same splash_ads mapping as in reportAdClick, again applied only when style.type
            // equals 12. An unmatched style leaves the key out.
            if (adData.splashSetting.splash_style == ClickInteractionType.BUTTION_OR_SHAKE) {
                params.put("splash_ads", "button_or_shake");
            } else if (adData.splashSetting.splash_style == ClickInteractionType.SHAKE) {
                params.put("splash_ads", "shake");
            } else if (adData.splashSetting.splash_style == ClickInteractionType.BUTTON_WITH_GUIDE) {
                params.put("splash_ads", "button_guide");
            } else if (adData.splashSetting.splash_style == ClickInteractionType.SLIDE_UP) {
                params.put("splash_ads", "slide_up");
            } else if (adData.splashSetting.splash_style == ClickInteractionType.FLIP) {
                params.put("splash_ads", "flip");
            } else if (adData.splashSetting.splash_style == ClickInteractionType.BUTTON_SHOCK) {
                params.put("splash_ads", "button_shock");
            }
        }
        trackEvent("mz_ad_sdk_ad_exposed", params);
    }

    public void reportAdExposedByApi(int api_type, String mzid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mzid", mzid);
        params.put("stat_buff", "");
        // Mirrors reportAdExposed for callers without an AdData3: stat_buff is blank, api_type is
        // set, and there is no miniProgramId or splash_ads.
        params.put("api_type", String.valueOf(api_type));

        trackEvent("mz_ad_sdk_ad_exposed", params);
    }

    /**
     * 广告有效曝光
     *
     * @param adData
     */
    @Override
    public void reportAdAvailableExposed(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mzid", adData.mzId);
        // Unlike reportAdExposed, no splash_ads key is added, so available-exposure rows never
        // carry a splash label.
        params.put("stat_buff", adData.statBuff);
        //这里获取小程序id
        String miniProgramId = parseMiniProgramId(adData.material.clickUrl);
        if (!TextUtils.isEmpty(miniProgramId)) {
            params.put("miniProgramId", miniProgramId);
        }
        trackEvent("mz_ad_sdk_ad_available_exposed", params);
    }

    public void reportSspAdAvailableExposed(AdData3 adData, int type) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        // The type argument goes out under the key "code" as a decimal string.
        properties.put("code", String.valueOf(type));
        properties.put("stat_buff", adData.statBuff);
        // dsp_source falls back to "" when material is null or its dsp_source is empty, so the key
        // is always present. The fields above read adData directly, so adData itself must be
        // non-null.
        properties.put("dsp_source", adData.material != null && !TextUtils.isEmpty
                (adData.material.dsp_source) ? adData.material.dsp_source : "");
        trackEvent("mz_ad_sdk_ad_ssp_available_exposed", properties);
    }

    /**
     * 广告停留时间
     *
     * @param adData
     * @param time
     */
    @Override
    public void reportAdExposedDuration(AdData3 adData, long time) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        // keep_time is the caller's duration sent unchanged. No unit conversion happens here.
        params.put("keep_time", String.valueOf(time));
        trackEvent("mz_ad_sdk_ad_exposed_duration", params);
    }

    /**
     * 跳过点击
     *
     * @param adData
     */
    @Override
    public void reportAdSkipClick(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        // Only stat_buff is sent. The skip is tied to its ad through that value alone.
        params.put("stat_buff", adData.statBuff);
        trackEvent("ad_skip_click", params);
    }

    public void reportAdSkipClickByApi(int api_type) {
        Map<String, String> params = new HashMap<String, String>();
        // The API form has no stat_buff to send, so the blank key plus api_type keeps the key set
        // of ad_skip_click the same for both callers.
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));

        trackEvent("ad_skip_click", params);
    }

    /**
     * 点击广告按钮
     *
     * @param adData
     */
    @Override
    public void reportClickAdButton(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_click_ad_button", params);
    }

    /**
     * 点击关闭按钮
     *
     * @param data3
     */
    public void reportClickClose(AdData3 data3) {
        Map<String, String> params = new HashMap<String, String>();
        // Close-button clicks and ad-closed events (below) use different event ids but both carry
        // only stat_buff.
        params.put("stat_buff", data3.statBuff);
        trackEvent("mz_ad_sdk_click_close", params);
    }

    /**
     * 广告关闭
     *
     * @param adData
     */
    public void reportAdClosed(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_ad_closed", params);
    }

    public void reportAdClosedByApi(int api_type) {
        Map<String, String> params = new HashMap<String, String>();
        // Blank stat_buff plus api_type, as in the other ByApi variants, under the same event id
        // as reportAdClosed.
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));

        trackEvent("mz_ad_sdk_ad_closed", params);
    }

    /**
     * 开始加载落地页
     *
     * @param adData
     */
    @Override
    public void reportLandingPageStartLoading(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        // current_time is wall-clock milliseconds taken at the moment of the call. The report
        // therefore has to be made when loading actually starts for the time to be meaningful.
        params.put("current_time", String.valueOf(System.currentTimeMillis()));
        trackEvent("mz_ad_sdk_landing_page_start_loading", params);
    }

    /**
     * 加载结束
     *
     * @param adData
     * @param stayTimes
     * @param isSuccess
     * @param readTimes
     */
    @Override
    public void reportLandingPageOver(AdData3 adData, long stayTimes, boolean isSuccess, long readTimes) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        // Key names differ from parameter names: stayTimes goes out as duration_time and readTimes
        // as remain_time. isSuccess is sent as "true" or "false" under load_state.
        params.put("duration_time", String.valueOf(stayTimes));
        params.put("load_state", String.valueOf(isSuccess));
        params.put("remain_time", String.valueOf(readTimes));
        trackEvent("mz_ad_sdk_landing_page_over", params);
    }

    /**
     * 落地页打开失败
     *
     * @param adData
     * @param code
     */
    @Override
    public void reportLandingPageLoadFail(AdData3 adData, int code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        params.put("current_time", String.valueOf(System.currentTimeMillis()));
        // The integer failure code goes into the "exception" key as a decimal string, not a stack
        // trace as in the request failure reports.
        params.put("exception", String.valueOf(code));
        trackEvent("mz_ad_sdk_landing_page_load_fail", params);
    }

    /**
     * 落地页打开成功
     *
     * @param adData
     */
    @Override
    public void reportLandingPageLoadSuccess(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        // Success and failure of the landing page use separate event ids. Only the failure carries
        // a code.
        params.put("current_time", String.valueOf(System.currentTimeMillis()));
        trackEvent("mz_ad_sdk_landing_page_load_success", params);
    }

    /**
     * 落地页关闭
     *
     * @param adData
     */
    @Override
    public void reportLandingPageClose(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        params.put("current_time", String.valueOf(System.currentTimeMillis()));
        trackEvent("mz_ad_sdk_landing_page_close", params);
    }

    /**
     * 下载的时候点击按钮
     *
     * @param adData
     */
    public void reportLandingPageClickButton(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        // Sent only from SDK-side callers. It has no @Override, so the plugin does not reach it
        // through AppConfig.
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_landing_page_click_button", params);
    }

    /**
     * 下载开始
     *
     * @param adData
     */
    @Override
    public void reportDownloadStart(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        // Download and install lifecycle events carry only stat_buff. Their ByApi forms below swap
        // it for a blank value plus api_type under the same event id.
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_download_start", params);
    }

    public void reportDownloadStartByApi(int api_type) {
        Map<String, String> params = new HashMap<String, String>();
        // Same event id as reportDownloadStart, so API-originated rows are recognised only by the
        // presence of api_type.
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));

        trackEvent("mz_ad_sdk_download_start", params);
    }

    /**
     * 下载暂停
     *
     * @param adData
     */
    @Override
    public void reportDownloadPause(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_download_pause", params);
    }

    public void reportDownloadPauseByApi(int api_type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));

        trackEvent("mz_ad_sdk_download_pause", params);
    }

    /**
     * 下载取消
     *
     * @param adData
     */
    @Override
    public void reportDownloadCancel(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        // Cancel has no ByApi form here, unlike start, pause, complete and install.
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_download_cancel", params);
    }

    /**
     * 下载完成
     *
     * @param adData
     */
    @Override
    public void reportDownloadComplete(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_download_complete", params);
    }

    public void reportDownloadCompleteByApi(int api_type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));

        trackEvent("mz_ad_sdk_download_complete", params);
    }

    /**
     * 安装完成
     *
     * @param adData
     */
    @Override
    public void reportInstallComplete(AdData3 adData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", adData.statBuff);
        trackEvent("mz_ad_sdk_install_complete", params);
    }

    public void reportInstallCompleteByApi(int api_type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));

        trackEvent("mz_ad_sdk_install_complete", params);
    }

    /**
     * 打开应用
     */
    @Override
    public void reportStartApp(AdData3 adData, String packageName, String deepLink) {
        Map<String, String> properties = new HashMap<String, String>();
        // packageName and deepLink are put as given. HashMap accepts null values, so a null stays
        // null in the map.
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        properties.put("package_name", packageName);
        properties.put("deep_link", deepLink);
        trackEvent("start_app", properties);
    }

    /**
     * second-party CPD banner: cancel download
     */
    @Override
    public void reportCpdBannerCancelDownload(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        // Each CPD banner report sends the same three keys (mzid, request_id, stat_buff). Only the
        // event id differs between them.
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("cpd_banner_cancel_download", properties);
    }

    /**
     * second-party CPD banner: decided to cancel download
     */
    @Override
    public void reportCpdBannerDecidedToCancelDownload(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("cpd_banner_decided_to_cancel_download", properties);
    }

    /**
     * second-party CPD banner: do not cancel download, not ready yet
     */
    @Override
    public void reportCpdBannerContinueDownload(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("cpd_banner_continue_download", properties);
    }

    /**
     * second-party CPD banner: click start
     */
    @Override
    public void reportCpdBannerStartApp(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("cpd_banner_start_app", properties);
    }

    /**
     * second-party CPD banner: close banner
     */
    @Override
    public void reportCpdBannerClose(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("cpd_banner_close", properties);
    }

    /**
     * second-party CPD banner: filtered
     */
    @Override
    public void reportCpdBannerFiltered(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("cpd_banner_filtered", properties);
    }

    public void reportVideoCloseByApi(int api_type, String mzid, String requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mzid", mzid);
        params.put("request_id", requestId);
        params.put("stat_buff", "");
        // type, timePoint and playscene are put as empty strings so API-side video_close events
        // carry the same keys as reportVideoClose, whose callers supply real numbers.
        params.put("api_type", String.valueOf(api_type));
        //点击模块 1.摇一摇 2.关闭按钮 3.退出按钮
        params.put("type", "");
        //时间节点(单位秒 1,2,3...)
        params.put("timePoint", "");
        //播放场景  前贴片  中插  后贴片（和曝光上报一样）0或者-1
        params.put("playscene", "");
        trackEvent("video_close", params);
    }

    /**
     * 关闭视频广告数据上报
     *
     * @param adData
     * @param type      点击模块 1.摇一摇 2.关闭按钮 3.退出按钮
     * @param timePoint 时间节点(单位秒 1,2,3...)
     * @param playscene 播放场景  前贴片  中插  后贴片（和曝光上报一样）0或者-1
     */
    @Override
    public void reportVideoClose(AdData3 adData, int type, int timePoint, int playscene) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mzid", adData.mzId);
        params.put("request_id", adData.requestId);
        params.put("stat_buff", adData.statBuff);

        // The three ints go out as decimal strings without any range check. A value outside the
        // meanings listed in the Javadoc is sent unchanged.
        params.put("type", String.valueOf(type));
        params.put("timePoint", String.valueOf(timePoint));
        params.put("playscene", String.valueOf(playscene));

        trackEvent("video_close", params);
    }

    public void reportVideoStartByApi(int api_type, String mzid, String requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mzid", mzid);
        params.put("request_id", requestId);
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));
        //点击模块 1.摇一摇 2.关闭按钮 3.退出按钮
        params.put("type", "");
        //时间节点(单位秒 1,2,3...)
        params.put("timePoint", "");
        trackEvent("video_start", params);
    }

    /**
     * 开始播放视频广告数据上报
     *
     * @param adData
     * @param type      点击模块 1.摇一摇 2.关闭按钮 3.退出按钮
     * @param timePoint 时间节点(单位秒 1,2,3...)
     */
    @Override
    public void reportVideoStart(AdData3 adData, int type, int timePoint) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("mzid", adData.mzId);
        params.put("request_id", adData.requestId);
        params.put("stat_buff", adData.statBuff);
        //点击模块 1.摇一摇 2.关闭按钮 3.退出按钮
        params.put("type", String.valueOf(type));
        //时间节点(单位秒 1,2,3...)
        params.put("timePoint", String.valueOf(timePoint));
        trackEvent("video_start", params);
    }

    public void reportVideoSuspendByApi(int api_type, String mzid, String requestId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mzid", mzid);
        params.put("request_id", requestId);
        params.put("stat_buff", "");
        params.put("api_type", String.valueOf(api_type));
        //时间节点(单位秒 1,2,3...)
        params.put("timePoint", "");

        trackEvent("video_suspend", params);
    }

    /**
     * 暂停视频广告数据上报
     *
     * @param adData
     * @param timePoint 时间节点(单位秒 1,2,3...)
     */
    @Override
    public void reportVideoSuspend(AdData3 adData, int timePoint) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("mzid", adData.mzId);
        params.put("request_id", adData.requestId);
        params.put("stat_buff", adData.statBuff);
        //时间节点(单位秒 1,2,3...)
        params.put("timePoint", String.valueOf(timePoint));
        trackEvent("video_suspend", params);
    }

    /**
     * 视频异常上报
     *
     * @param mzid
     * @param type
     */
    @Override
    public void reportVideoAbnormal(String mzid, int type, String reason) {
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty mzid is sent as "", while reason is put as given, even if null.
        params.put("mzid", TextUtils.isEmpty(mzid) ? "" : mzid);
        params.put("type", String.valueOf(type));
        params
                .put("reason", reason);
        trackEvent("video_abnormal", params);
    }

    /**
     * 上报事件
     *
     * @param eventId
     * @param properties
     */
    public void trackEvent(String eventId, Map<String, String> properties) {
        // The version name is written into the caller's own map, overwriting any sdk_version_name
        // already there. Because this happens before the checks below, the debug log shows it even
        // for events that are then dropped.
        properties.put("sdk_version_name", "10.1.4");
        AdLog.d("onEvent: " + eventId + ", properties: " + properties);

        // Without an application context the event is discarded, not queued, and nothing retries
        // it later.
        if (AdManager2.getAppContext() == null) {
            AdLog.e("context is null");
            return;
        }

        // The config's _TRACK_SUBMIT flag gates all reporting. When it is false, events are only
        // logged at debug level. The config is read on every call, so a change takes effect with
        // the next event.
        if (!ConfigRepository.getInstance().getConfig()._TRACK_SUBMIT) {
            AdLog.d("usage is not enable");
            return;
        }

        // Only events that passed both checks reach dispatchEvent from here.
        dispatchEvent(eventId, properties);
    }

    /**
     * 分发日志数据
     *
     * @param eventId
     * @param props
     */
    public void dispatchEvent(String eventId, Map<String, String> props) {
        // Passes null as pkgame for every event. Calling dispatchEvent directly skips trackEvent's
        // context check, its _TRACK_SUBMIT check and the sdk_version_name stamp.
        uploadEvent(eventId, null, props);
    }

    /**
     * sdk 日志上传
     */
    private static void uploadEvent(String eventId, String pkgame, Map<String, String> props) {
        // Only data_load events are rewritten. Every event, rewritten or not, is then handed to
        // d.a().a together with eventId, pkgame and the same package string getAppPackageName
        // returns.
        if (eventId.equals("data_load")) {
            String mzid = props.get("mzid");
            String request_time = props.get("request_time");
            // loadStartTimes belongs to the ad data loader and is shared with it: this method both
            // reads and removes its entries. The rewrite happens only if the loader stored a start
            // time for this mzid before the data_load report arrives.
            HashMap<String, Long> loadTimes = AdManager.getAdDataLoader().loadStartTimes;
            if (loadTimes.containsKey(mzid)) {
                Long back_time = loadTimes.get(mzid);
                // Example: a stored start of 1000, a request_time of 1500 and an elapsedRealtime
                // of 1800 send request_time as 500 (start to request) and back_time as 300
                // (request to now). The stored start and request_time must come from the same
                // clock for path_time to be meaningful.
                long path_time = Long.parseLong(request_time) - back_time;
                long totalBackTime = SystemClock.elapsedRealtime() - Long.parseLong(request_time);
                props.put("request_time", String.valueOf(path_time));
                props.put("back_time", String.valueOf(totalBackTime));
                // The entry is removed after use. A second data_load for the same mzid without a
                // new start time keeps its raw request_time and gets no back_time.
                loadTimes.remove(mzid);
            }
        }
        //submit
        d.a().a(eventId, pkgame, props, "com.meizu.advertise");
    }

    public <T> void reportAdRequestSuccess(T t,
                                           long request_time,
                                           AdLoadStats stats,
                                           String mzid,
                                           String requestId,
                                           boolean is_from_cache) {
        // t serves only as a type test. For anything that is not an Integer, null included,
        // nothing is reported.
        if (t instanceof Integer) {
            int api_type = (Integer) t;
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("request_result", "success");
            // An api_type of -1 omits the key instead of sending "-1", so non-API requests have no
            // api_type at all.
            if (api_type != -1) {
                properties.put("api_type", String.valueOf(api_type));
            }
            properties.put("request_time", String.valueOf(request_time));
            properties.put("perform_request_time", String.valueOf(stats.performTime));
            properties.put("data_parser_time", String.valueOf(stats.dataParserTime));
            properties.put("get_data_time", String.valueOf(stats.getDataTime));
            properties.put("pre_load_time", String.valueOf(stats.preLoadTime));
            properties.put("build_request_time", String.valueOf(stats.buildRequestTime));
            properties.put("decode_time", String.valueOf(stats.decodeTime));
            properties.put("parse_ad_response_time", String.valueOf(stats.parseAdResponseTime));
            properties.put("uuid_time", String.valueOf(stats.uuidTime));
            properties.put("const_time", stats.constTime);
            properties.put("mzid", mzid);
            properties.put("request_id", requestId);
            properties.put("exception", "");
            properties.put("status_code", "200");
            // is_from_cache is sent as "true" or "false". The failure report leaves this key blank
            // instead.
            properties.put("is_from_cache", String.valueOf(is_from_cache));
            trackEvent("ad_request", properties);
        }
    }

    public <T> void reportSspTrackSuccess(T api_type,
                                          long request_time,
                                          String track_type,
                                          String mzid,
                                          String requestId,
                                          String used_url) {
        // Same Integer test and -1 rule as reportAdRequestSuccess. A non-Integer api_type sends
        // nothing.
        if (api_type instanceof Integer) {
            int ty = (Integer) api_type;
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("request_result", "success");
            properties.put("request_time", String.valueOf(request_time));
            if (ty != -1) {
                properties.put("api_type", String.valueOf(ty));
            }
            properties.put("track_type", track_type);
            properties.put("mzid", mzid);
            properties.put("request_id", requestId);
            properties.put("exception", "");
            properties.put("status_code", "200");
            trackEvent("ssp_track", properties);
        }
    }

    public <T> void reportSspTrackFailure(T api_type,
                                          long request_time,
                                          String track_type,
                                          String mzid,
                                          String requestId,
                                          Exception e,
                                          int code,
                                          String used_url) {
        if (api_type instanceof Integer) {
            int ty = (Integer) api_type;
            Map<String, String> properties = new HashMap<String, String>();
            // Shares the ssp_track event id with reportSspTrackSuccess. request_result, exception
            // and status_code tell the outcomes apart.
            properties.put("request_result", "failure");
            properties.put("request_time", String.valueOf(request_time));
            if (ty != -1) {
                properties.put("api_type", String.valueOf(ty));
            }
            properties.put("track_type", track_type);
            properties.put("mzid", mzid);
            properties.put("request_id", requestId);
            properties.put("exception", describeException(e));
            properties.put("status_code", String.valueOf(code));
            trackEvent("ssp_track", properties);
        }
    }

    /**
     * 二次数据上报  //设置点击埋点
     */
    public void reportAdClickWithPopUp(AdData3 addata, int type, int status) {
        // Reported under the same ad_click event id as reportAdClick. pop_up_type and click-status
        // (hyphenated, unlike the other keys) set it apart, and it never carries splash_ads.
        Map<String, String> params = new HashMap<String, String>();
        params.put("click_time", String.valueOf(System.currentTimeMillis()));
        params.put("mzid", addata.mzId);
        params.put("request_id", addata.requestId);
        params.put("stat_buff", addata.statBuff);
        params.put("pop_up_type", String.valueOf(type));
        params.put("click-status", String.valueOf(status));
        String miniProgramId = parseMiniProgramId(addata.material.clickUrl);
        if (!TextUtils.isEmpty(miniProgramId)) {
            params.put("miniProgramId", miniProgramId);
        }
        trackEvent("ad_click", params);
    }

    /**
     * 关闭弹框
     */
    @Override
    public void reportPopUpClose(AdData3 adData, long timePoint) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        // timePoint is a long sent as a decimal string, unlike the int timePoint of the video
        // events.
        properties.put("timePoint", String.valueOf(timePoint));
        trackEvent("pop_up_close", properties);
    }

    /**
     * 弹框曝光
     */
    @Override
    public void reportPopUpExposed(AdData3 adData) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("mzid", adData.mzId);
        properties.put("request_id", adData.requestId);
        properties.put("stat_buff", adData.statBuff);
        trackEvent("pop_up_exposed", properties);
    }

    /**
     * Sends nothing and has no side effect.
     */
    @Override
    public void reportNothing(AdData3 adData) {

    }

    /**
     * Example: a click URL whose query is "miniProgramId=abc&x=1" yields "abc", decoded by
     * Uri.getQueryParameter. A URL without the parameter yields null, and a null or empty URL
     * returns null without parsing.
     */
    private String parseMiniProgramId(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String queryParameter = uri.getQueryParameter("miniProgramId");
            return queryParameter;
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Always true. Event sending is turned on and off by the _TRACK_SUBMIT check in
        // trackEvent, not by this method.
        return true;
    }

    @Override
    public String getAppPackageName() {
        // The same package string uploadEvent passes as the last argument when submitting each
        // event.
        return "com.meizu.advertise";
    }

}
