package com.meizu.advertise.admediation.report;

import com.meizu.advertise.api.IAdTracker;

/**
 * Sends the mediation layer's reports of one load (request, show, click, close, result) to the
 * SDK's tracker. The arguments are passed on unchanged, in the tracker's order.
 */
public class ReportSender {

    public IAdTracker adTracker = IAdTracker.Proxy.newInstance();

    public void reportRequest(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String pVersion, String positionId) {
        adTracker.onAdRequest(eventCode, adTrackerId, requestId, orderId, adPrice, pVersion, positionId);
    }

    public void reportShow(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String pVersion, String extra) {
        adTracker.onExposure(eventCode, adTrackerId, requestId, orderId, adPrice, pVersion, extra);
    }

    public void reportClick(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String pVersion, String extra) {
        adTracker.onClick(eventCode, adTrackerId, requestId, orderId, adPrice, pVersion, extra);
    }

    public void reportClose(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String pVersion, String extra) {
        adTracker.onClose(eventCode, adTrackerId, requestId, orderId, adPrice, pVersion, extra);
    }

    public void reportResult(int eventCode, String adTrackerId, String requestId, String orderId, String adPrice, String pVersion, String positionId, String errorCode) {
        adTracker.onAdResponse(eventCode, adTrackerId, requestId, orderId, adPrice, pVersion, positionId, errorCode);
    }
}
