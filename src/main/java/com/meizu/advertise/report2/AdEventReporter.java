/*
 * Forwards ad lifecycle events (exposure, click, close, download, install, query and video
 * playback) to AdTrackingReporter and AdEventTracker. Every public method returns at once after
 * queuing one Runnable on a shared pool. Several tasks report a mediation event only if a key of
 * an ad id plus a TrackEvent constant is not yet registered with AdTrackingReporter, then register
 * that key. Most tasks also call an AdEventTracker method on every run, whether or not the
 * mediation report was skipped. Any Throwable in a task is printed and swallowed, so callers never
 * learn of failures.
 */
package com.meizu.advertise.report2;

import android.text.TextUtils;

import com.common.advertise.plugin.data.AdLoadStats;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.executor.ThreadPools;
import com.meizu.advertise.report.AdEventTracker;

import java.util.concurrent.Executor;

public class AdEventReporter {

    /**
     * Taken from ThreadPools' shared pool, so tasks from every instance of this class compete with
     * other users of that pool.
     */
    private Executor executor;

    public AdEventReporter() {
        executor = ThreadPools.getInstance().getSharedPool();
    }

    /**
     * Returns a fresh object on each call. Duplicate suppression still spans calls because the
     * registered keys are held by AdTrackingReporter.getInstance(), not by this object.
     */
    public static AdEventReporter getInstance() {
        return new AdEventReporter();
    }

    /**
     * 媒体统曝光接口
     */
    public void reportExposure(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request, final String secondAdId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // TextUtils.isEmpty treats null and "" alike. In that case the dedup key is
                    // built from adId, otherwise from secondAdId, while reportMediation always
                    // receives adId. For example, adId "A" with secondAdId "B" registers "B" plus
                    // EXPOSURE, so a later call for "A" with no secondAdId uses a different key
                    // and reports again.
                    if (TextUtils.isEmpty(secondAdId)) {
                        if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.EXPOSURE)) {
                            AdTrackingReporter.getInstance().reportMediation(TrackEvent.EXPOSURE, adPosition, appKey, appId, adId, token, request);
                            // The key is registered only after reportMediation returns. If the
                            // report throws, the catch skips registration, so the next call for
                            // the same key tries again.
                            AdTrackingReporter.getInstance().register(adId + TrackEvent.EXPOSURE);
                        }
                    } else {
                        if (!AdTrackingReporter.getInstance().isRegistered(secondAdId + TrackEvent.EXPOSURE)) {
                            AdTrackingReporter.getInstance().reportMediation(TrackEvent.EXPOSURE, adPosition, appKey, appId, adId, token, request);
                            AdTrackingReporter.getInstance().register(secondAdId + TrackEvent.EXPOSURE);
                        }
                    }
                    // Sits outside the dedup check, so it runs on every call, including ones whose
                    // mediation report was suppressed.
                    AdEventTracker.getInstance().reportAdExposedByApi(adPosition, appId);
                } catch (Throwable throwable) {
                    // Catching Throwable also swallows Errors. The task just ends, and nothing
                    // reaches the caller.
                    throwable.printStackTrace();
                }
            }
        });
    }


    /**
     * 媒体统点击接口
     */
    public void reportClickAdButton(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request, final String secondAdId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same keying rule as exposure, using the DCLICK constant, so a click is
                    // reported to mediation once per adId, or once per secondAdId when one is
                    // given.
                    if (TextUtils.isEmpty(secondAdId)) {
                        if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.DCLICK)) {
                            AdTrackingReporter.getInstance().reportMediation(TrackEvent.DCLICK, adPosition, appKey, appId, adId, token, request);
                            AdTrackingReporter.getInstance().register(adId + TrackEvent.DCLICK);
                        }
                    } else {
                        if (!AdTrackingReporter.getInstance().isRegistered(secondAdId + TrackEvent.DCLICK)) {
                            AdTrackingReporter.getInstance().reportMediation(TrackEvent.DCLICK, adPosition, appKey, appId, adId, token, request);
                            AdTrackingReporter.getInstance().register(secondAdId + TrackEvent.DCLICK);
                        }
                    }

                    // Runs on every call regardless of dedup, and unlike exposure it passes adId
                    // as well.
                    AdEventTracker.getInstance().reportAdClickByApi(adPosition, appId, adId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报广告关闭
     */
    public void reportClose(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request, final String secondAdId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the CLOSE key. With an empty secondAdId this key is identical to the
                    // one reportAdClosed uses for the same adId.
                    if (TextUtils.isEmpty(secondAdId)) {
                        if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.CLOSE)) {
                            AdTrackingReporter.getInstance().reportMediation(TrackEvent.CLOSE, adPosition, appKey, appId, adId, token, request);
                            AdTrackingReporter.getInstance().register(adId + TrackEvent.CLOSE);
                        }
                    } else {
                        if (!AdTrackingReporter.getInstance().isRegistered(secondAdId + TrackEvent.CLOSE)) {
                            AdTrackingReporter.getInstance().reportMediation(TrackEvent.CLOSE, adPosition, appKey, appId, adId, token, request);
                            AdTrackingReporter.getInstance().register(secondAdId + TrackEvent.CLOSE);
                        }
                    }
                    // Only adPosition is passed, so this tracker call runs on every close whatever
                    // the ids are.
                    AdEventTracker.getInstance().reportAdClosedByApi(adPosition);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报广告关闭（仅按 adId 去重），并上报跳过点击
     */
    public void reportAdClosed(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Ignores any secondary id and keys only on adId plus CLOSE. After either this
                    // method or reportClose (with empty secondAdId) reports for an adId, the other
                    // skips its mediation report but still makes its own tracker call.
                    if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.CLOSE)) {
                        AdTrackingReporter.getInstance().reportMediation(TrackEvent.CLOSE, adPosition, appKey, appId, adId, token, request);
                        AdTrackingReporter.getInstance().register(adId + TrackEvent.CLOSE);
                    }
                    // Records a skip click rather than a close with the tracker, on every call.
                    AdEventTracker.getInstance().reportAdSkipClickByApi(adPosition);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 统计，下载状态变更
     */
    public void reportStateUpdate(final int adPosition, final String appKey, final String appId, final String adId, final String apkPkgName, final String secondAdId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses only adPosition and always records a download pause, with no mediation
                    // report and no dedup. All other parameters are unused.
                    AdEventTracker.getInstance().reportDownloadPauseByApi(adPosition);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 不上报任何东西
     */
    public void reportNothing(final int adPosition, final String appKey, final String appId, final String adId, final String secretKey, final String token) {
        // Still submits an empty task to the pool, so a call costs one executor submission and has
        // no other effect.
        executor.execute(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 下载完成
     */
    public void reportDownloadCompleted(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Download completion reaches mediation at most once per registered adId key.
                    // Later calls only reach the tracker below.
                    if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.DOWNLOAD_COMPLETED)) {
                        AdTrackingReporter.getInstance().reportMediation(TrackEvent.DOWNLOAD_COMPLETED, adPosition, appKey, appId, adId, token, request);
                        AdTrackingReporter.getInstance().register(adId + TrackEvent.DOWNLOAD_COMPLETED);
                    }
                    // Runs on every call, even when the mediation report above was skipped.
                    AdEventTracker.getInstance().reportDownloadCompleteByApi(adPosition);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }


    /**
     * 安装完成
     */
    public void reportInstallCompleted(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same once-per-adId rule, keyed with INSTALL_COMPLETED. A failed report
                    // leaves the key unregistered, so the next call retries.
                    if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.INSTALL_COMPLETED)) {
                        AdTrackingReporter.getInstance().reportMediation(TrackEvent.INSTALL_COMPLETED, adPosition, appKey, appId, adId, token, request);
                        AdTrackingReporter.getInstance().register(adId + TrackEvent.INSTALL_COMPLETED);
                    }
                    // Runs on every call regardless of dedup.
                    AdEventTracker.getInstance().reportInstallCompleteByApi(adPosition);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * send媒体统计->下载数据
     */
    public void reportDownload(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Download start is keyed with DOWNLOAD on adId alone. secondAdId is not a
                    // parameter here, so it cannot split the key.
                    if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.DOWNLOAD)) {
                        AdTrackingReporter.getInstance().reportMediation(TrackEvent.DOWNLOAD, adPosition, appKey, appId, adId, token, request);
                        AdTrackingReporter.getInstance().register(adId + TrackEvent.DOWNLOAD);
                    }
                    // Runs on every call regardless of dedup.
                    AdEventTracker.getInstance().reportDownloadStartByApi(adPosition);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * send媒体统计->统计询广告请求
     */
    public void reportSdkQuery(final int adPosition, final String appKey, final String appId, final String adId, final String happyToken, final String secondAdId, final String secretKey) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.SDK_QUERY)) {
                        // Goes through reportMediationRequest, which takes happyToken, secondAdId
                        // and secretKey instead of token and request. The dedup key is still adId
                        // plus SDK_QUERY, so a second query for the same adId is not sent to
                        // mediation.
                        AdTrackingReporter.getInstance().reportMediationRequest(TrackEvent.SDK_QUERY, adPosition, appKey, appId, adId, happyToken, secondAdId, secretKey);
                        AdTrackingReporter.getInstance().register(adId + TrackEvent.SDK_QUERY);
                    }

                    // A new default AdLoadStats is built on each run, so no load statistics
                    // gathered elsewhere are carried into this report.
                    AdLoadStats adLoadStats = new AdLoadStats();
                    // Called on every run with a duration of 0 and the flag false, even when the
                    // mediation request above was suppressed.
                    AdEventTracker.getInstance().reportAdRequestSuccess(adPosition, 0l, adLoadStats, appId, adId, false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * send媒体统计->广告请求结果
     */
    public void reportQueryResponse(final int adPosition, final String appKey, final String appId, final String adId, final String uuid, final String happyToken, final String secondAdId, final String secretKey) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!AdTrackingReporter.getInstance().isRegistered(adId + TrackEvent.QUERY_RESPONSE)) {
                        // Keyed on adId plus QUERY_RESPONSE and passes uuid through. This method
                        // makes no AdEventTracker call, so a suppressed duplicate does nothing.
                        AdTrackingReporter.getInstance().reportMediationResponse(TrackEvent.QUERY_RESPONSE, adPosition, appKey, appId, adId, uuid, happyToken, secondAdId, secretKey);
                        AdTrackingReporter.getInstance().register(adId + TrackEvent.QUERY_RESPONSE);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频暂停
     */
    public void reportVideoPause(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Video pause has no dedup, so every call sends a mediation report and then a
                    // tracker report. If the first throws, the second is skipped.
                    AdTrackingReporter.getInstance().reportMediation(TrackEvent.VIDEO_PAUSE, adPosition, appKey, appId, adId, token, request);
                    AdEventTracker.getInstance().reportVideoSuspendByApi(adPosition, appId, adId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频结束
     */
    public void reportVideoEnd(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same unguarded pattern for video end. A failure in reportMediation skips
                    // reportVideoCloseByApi.
                    AdTrackingReporter.getInstance().reportMediation(TrackEvent.VIDEO_END, adPosition, appKey, appId, adId, token, request);
                    AdEventTracker.getInstance().reportVideoCloseByApi(adPosition, appId, adId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频开始播放
     */
    public void reportVideoStart(final int adPosition, final String appKey, final String appId, final String adId, final String token, final String request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Video start is also sent on every call. Repeated starts for one adId each
                    // produce a mediation report and a tracker report.
                    AdTrackingReporter.getInstance().reportMediation(TrackEvent.VIDEO_START, adPosition, appKey, appId, adId, token, request);
                    AdEventTracker.getInstance().reportVideoStartByApi(adPosition, appId, adId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
