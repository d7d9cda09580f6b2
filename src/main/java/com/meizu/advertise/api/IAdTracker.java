/*
 * Defines the callbacks through which ad lifecycle events are reported. Each callback carries an
 * event code, tracker, request and order ids, a price string and a p_version string, and some
 * events add a position id, an error code or an extra string. The nested Proxy holds one
 * AdEventReporter and passes every call to a matching report method, with the arguments unchanged
 * and in the same order. newInstance binds the Proxy to AdEventReporter.getInstance(), and a null
 * reporter turns every callback into a no-op.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.report2.AdEventReporter;

/**
 * 广告效果上报接口
 */
public interface IAdTracker {

    /**
     * 广告请求
     */
    void onAdRequest(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String postion_id);

    /**
     * 下载开始
     */
    void onDownloadStart(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 下载暂停
     */
    void onDownloadPause(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 下载失败
     */
    void onDownloadError(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 下载完成
     */
    void onDownloadSuccess(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 安装完成
     */
    void onInstallSuccess(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 点击跳过
     */
    void onSkip(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 关闭
     */
    void onClose(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String impr_recommend);

    /**
     * 广告响应
     */
    void onAdResponse(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String postion_id, String errorCode);

    /**
     * 展现
     */
    void onExposure(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String impr_recommend);

    /**
     * 点击
     */
    void onClick(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String impr_recommend);

    /**
     * 视频-开始
     */
    void onVideoStart(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 视频-暂停
     */
    void onVideoPause(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * 视频-完成
     */
    void onVideoStop(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version);

    /**
     * Each method checks remote and then makes a single reporter call. The reporter method is
     * chosen per event and its name does not always echo the callback's, so check the pairing
     * below before changing either side.
     */
    class Proxy implements IAdTracker {

        /**
         * Public and mutable: code holding the Proxy can swap or clear the reporter, and later
         * calls go to the new value or are dropped if it is null.
         */
        public AdEventReporter remote;

        public Proxy(AdEventReporter delegate) {
            this.remote = delegate;
        }

        /**
         * Builds a Proxy over the reporter returned by AdEventReporter.getInstance(); if that is
         * null, the Proxy is still created and ignores every event.
         */
        public static Proxy newInstance() {
            AdEventReporter delegate = AdEventReporter.getInstance();
            return new Proxy(delegate);
        }

        /**
         * An ad request goes to reportSdkQuery, with the position id as the seventh argument.
         */
        @Override
        public void onAdRequest(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String position_id) {
            if (remote != null) {
                remote.reportSdkQuery(eventCode, adTrackerId, requestId, orderId, adPrice, p_version, position_id);
            }
        }

        /**
         * Download start is reported via reportDownload; completion and install below use
         * reportDownloadCompleted and reportInstallCompleted.
         */
        @Override
        public void onDownloadStart(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportDownload(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        /**
         * A download pause is reported through reportStateUpdate, and no pause-specific argument
         * is added.
         */
        @Override
        public void onDownloadPause(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportStateUpdate(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        /**
         * A download error is passed to reportNothing with only the six shared arguments, so no
         * error detail is carried.
         */
        @Override
        public void onDownloadError(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportNothing(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        @Override
        public void onDownloadSuccess(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportDownloadCompleted(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        @Override
        public void onInstallSuccess(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportInstallCompleted(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        /**
         * Skip is forwarded to reportAdClosed, while onClose below uses reportClose and also
         * passes impr_recommend, so the two events reach different reporter methods.
         */
        @Override
        public void onSkip(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportAdClosed(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        @Override
        public void onClose(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String impr_recommend) {
            if (remote != null) {
                remote.reportClose(eventCode, adTrackerId, requestId, orderId, adPrice, p_version, impr_recommend);
            }
        }

        /**
         * The response carries both the position id and the error code, passed in that order after
         * p_version to reportQueryResponse.
         */
        @Override
        public void onAdResponse(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String postion_id, String errorCode) {
            if (remote != null) {
                remote.reportQueryResponse(eventCode, adTrackerId, requestId, orderId, adPrice, p_version,
                        postion_id, errorCode);
            }
        }

        /**
         * Exposure passes impr_recommend through to reportExposure as its last argument.
         */
        @Override
        public void onExposure(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String impr_recommend) {
            if (remote != null) {
                remote.reportExposure(eventCode, adTrackerId, requestId, orderId, adPrice, p_version, impr_recommend);
            }
        }

        /**
         * The last parameter is named extra here but impr_recommend in the interface; Java binds
         * arguments by position, so the same value reaches reportClickAdButton.
         */
        @Override
        public void onClick(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version, String extra) {
            if (remote != null) {
                remote.reportClickAdButton(eventCode, adTrackerId, requestId, orderId, adPrice, p_version, extra);
            }
        }

        /**
         * Video start, pause and stop map to reportVideoStart, reportVideoPause and reportVideoEnd
         * respectively.
         */
        @Override
        public void onVideoStart(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportVideoStart(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        @Override
        public void onVideoPause(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportVideoPause(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }

        @Override
        public void onVideoStop(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String p_version) {
            if (remote != null) {
                remote.reportVideoEnd(eventCode, adTrackerId, requestId, orderId, adPrice, p_version);
            }
        }
    }

}
