package com.common.advertise.plugin.data;

import android.content.Context;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.ButtonTextUtils;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.listener.DownloadListener2;

import java.util.List;

/**
 * The ad as the public API hands it out: reads its material and style, follows its download
 * status and reports its events. The ad itself is {@link #adData}.
 */
public class AdData2 extends AdDataWrapper {

    private DownloadStatusObserver statusObserver;

    public AdData2(AdData3 data) {
        adData = data;
    }

    public String getTitle() {
        return adData.material.title;
    }

    public String getSubTitle() {
        return adData.material.subtitle;
    }

    /**
     * The name of the advertised app.
     */
    public String getAppName() {
        return adData.material.subTitle;
    }

    public String getMzid() {
        return adData.mzId;
    }

    public List<String> getDesc() {
        return adData.material.desc;
    }

    public List<String> getIcon() {
        return adData.material.icon;
    }

    public List<String> getAppIcon() {
        return adData.material.appicon;
    }

    public List<String> getImage() {
        return adData.material.image;
    }

    public List<String> getImageUrls() {
        return adData.material.image;
    }

    public String getHtmlContent() {
        return adData.material.html;
    }

    public String getVideoUrl() {
        return adData.material.videoUrl;
    }

    public String getPrivacyText() {
        return adData.material.privacy_text;
    }

    public String getPrivacyUrl() {
        return adData.material.privacy_url;
    }

    public String getDeveloper() {
        return adData.material.developer;
    }

    public String getTemplateUrl() {
        return adData.material.template_url;
    }

    public String getDownloadPackageName() {
        return adData.material.downloadPackageName;
    }

    /**
     * The label text, or null when the style has no label.
     */
    public String getLabel() {
        return adData.style.labelConfig == null ? null : adData.style.labelConfig.text;
    }

    /**
     * The text of the ad's action button.
     */
    public String getActionText() {
        return adData.material.installButtonText;
    }

    public int getStyleType() {
        return adData.style.type;
    }

    public int getIconWidth() {
        ImageConfig config = getFeedImageConfig(true);
        return config == null || config.size == null ? 0 : config.size.width;
    }

    public int getIconHeight() {
        ImageConfig config = getFeedImageConfig(true);
        return config == null || config.size == null ? 0 : config.size.height;
    }

    public int getImageWidth() {
        ImageConfig config = getFeedImageConfig(false);
        return config == null || config.size == null ? 0 : config.size.width;
    }

    public int getImageHeight() {
        ImageConfig config = getFeedImageConfig(false);
        return config == null || config.size == null ? 0 : config.size.height;
    }

    private ImageConfig getFeedImageConfig(boolean icon) {
        if (adData.style.feedAdConfig == null) {
            return null;
        }
        return icon ? adData.style.feedAdConfig.iconConfig : adData.style.feedAdConfig.imageConfig;
    }

    /**
     * Where the half screen ad crops its image: the base line of its style, 0 when none is sent.
     */
    public int getCropMode() {
        if (adData.style.halfScreenAdConfig == null || adData.style.halfScreenAdConfig.baseLine == null) {
            return 0;
        }
        return adData.style.halfScreenAdConfig.baseLine;
    }

    public boolean isDarkStyle() {
        return adData.style.halfScreenAdConfig != null
                && Boolean.TRUE.equals(adData.style.halfScreenAdConfig.dark);
    }

    public boolean isInfoVideo() {
        AdViewType type = AdViewType.fromCode(adData.style.type);
        return type == AdViewType.INFO_VIDEO || type == AdViewType.INFO_VIDEO_FULL_COLUMN;
    }

    /**
     * The expiration time is in seconds since the epoch; 0 means it never expires.
     */
    public boolean isExpired() {
        return adData.expiration > 0 && System.currentTimeMillis() / 1000 > adData.expiration;
    }

    public boolean isClosable() {
        if (adData.style.closeIconConfig != null && adData.style.closeIconConfig.closable != null) {
            return adData.style.closeIconConfig.closable;
        }
        return adData.style.labelConfig != null && adData.style.labelConfig.closable;
    }

    public boolean isDownloadStyle() {
        return adData.style.download;
    }

    public boolean isDownloadAd() {
        return AdUtils.isDownloadAd(adData);
    }

    public DownloadStatus getDownloadStatus() {
        return DownloadManager2.getInstance().getStatus(adData.statBuff, adData.material.downloadPackageName,
                0, adData.material.downloadSource);
    }

    public DownloadStatus getStatus() {
        return getDownloadStatus();
    }

    public int getDownloadProgress() {
        return DownloadManager2.getInstance().getProgress(adData.statBuff, adData.material.downloadPackageName,
                0, adData.material.downloadSource);
    }

    /**
     * The button text for the status of the given name.
     */
    public String getButtonText(String statusName) {
        return ButtonTextUtils.getButtonText(AdManager2.getAppContext(), DownloadStatus.valueOf(statusName),
                adData.material.installButtonText);
    }

    public String getInstallStatusText(String statusName) {
        return getButtonText(statusName);
    }

    /**
     * Listeners are told of every change of the download status of the ad.
     */
    public synchronized void addDataChangedListener(DataChangeListener listener) {
        if (statusObserver == null) {
            statusObserver = DownloadStatusObserver.observeDownload(adData);
        }
        statusObserver.addObserver(listener);
    }

    public synchronized void removeDataChangedListener(DataChangeListener listener) {
        if (statusObserver != null) {
            statusObserver.removeObserver(listener);
        }
    }

    public void addStatusListener(DataChangeListener listener) {
        addDataChangedListener(listener);
    }

    public void removeStatusListener(DataChangeListener listener) {
        removeDataChangedListener(listener);
    }

    public void setAdStatusListener(DownloadListener2 listener) {
        AdManager2.setAdListener(listener, JsonUtils.toJson(adData));
    }

    public void removeAdStatusListener() {
        AdManager2.removeAdListener(JsonUtils.toJson(adData));
    }

    public void onExposure() {
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.EXPOSURE, adData);
        AdEventTracker.getInstance().onExposure(adData);
    }

    public void onClick() {
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.DCLICK, adData);
        AdEventTracker.getInstance().reportClick(adData);
    }

    /**
     * Opens the ad as a click on it does.
     */
    public void onAdClick(Context context) {
        AdListenerHolder.getListener().openAd(context, adData);
    }

    public void onClick(Context context) {
        onAdClick(context);
    }

    /**
     * Acts as a click on the ad's install button.
     */
    public void onButtonClick(Context context) {
        AdListenerHolder.getListener().clickInstallButton(context, adData, false, new TouchTracker());
    }

    public void onClose() {
        AdListenerHolder.getListener().onAdClosed(adData);
    }

    public void onSkip() {
        onClose();
    }

    public void onDownloadStart() {
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.DOWNLOAD, adData);
        AdEventTracker.getInstance().onDownloadStart(adData);
    }

    public void onDownloadComplete() {
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.DOWNLOAD_COMPLETED, adData);
        AdEventTracker.getInstance().onDownloadComplete(adData);
    }

    public void onInstalledComplete() {
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.INSTALL_COMPLETED, adData);
        AdEventTracker.getInstance().onInstalled(adData);
    }
}
