/*
 * Renders one CPD banner item: a title, a description prefixed with the download size, an icon
 * sized from the banner config, and an install button that mirrors the download status held by
 * DownloadManager2. Status is looked up by the key adId, packageName, downloadIndex and
 * downloadSource. While the view is attached, a StatusListener on that key re-runs updateStatus,
 * which sets the layout, button text, progress and visibility. A tap on the button either offers a
 * cancel dialog or hands off to the base default click. Clicks and closes pause or resume the
 * owning CpdBannerView's timer, so setCpdBanner must be called before any click.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.download.DialogHelper;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.widget.InstallProgressBarLayout;
import com.common.advertise.plugin.views.widget.NetworkImageView;

public class CpdBannerItemView extends BaseAdView {

    private BackgroundDrawable placeholder;
    private TextView subTitleView;
    private TextView titleView;
    private NetworkImageView icon;
    private InstallProgressBarLayout installButton;
    private TextView installingText;
    private ViewGroup downloadLayout;
    private ViewGroup openLayout;
    private ImageView closeButton;

    private String packageName;
    private String adId;
    private int downloadIndex;
    private int downloadSource;
    /**
     * DownloadManager2 calls this when the status for this item's key changes. It passes animation
     * = true, the only path that can switch to the open layout.
     */
    private StatusListener downloadListener = new StatusListener() {
        @Override
        protected void onStatusChanged() {
            updateStatus(true);
        }
    };
    /**
     * Gates status reads and listener registration in renderAd; when it is false,
     * onAttachedToWindow does both later.
     */
    private boolean attached;
    private CpdBannerView cpdBanner;

    public CpdBannerItemView(Context context) {
        super(context);
    }

    public void setCpdBanner(CpdBannerView cpdBanner) {
        this.cpdBanner = cpdBanner;
    }

    @Override
    protected void initContentView() {
        LayoutInflater.from(getContext()).inflate(R.layout._ad_cpd_banner_item, this, true);

        downloadLayout = (ViewGroup) ViewUtils.findViewByResName(this, R.string._ad_download);
        openLayout = (ViewGroup) ViewUtils.findViewByResName(this, R.string._ad_open);
        icon = (NetworkImageView) ViewUtils.findViewByResName(this, R.string._ad_icon);
        placeholder = new BackgroundDrawable();
        placeholder.setColor(Color.parseColor("#ebebeb"));
        icon.setDefaultImageDrawable(placeholder);
        titleView = (TextView) ViewUtils.findViewByResName(this, R.string._ad_title);
        subTitleView = (TextView) ViewUtils.findViewByResName(this, R.string._ad_sub_title);
        installButton = (InstallProgressBarLayout) ViewUtils.findViewByResName(this, R.string._ad_install_button);
        installingText = (TextView) ViewUtils.findViewByResName(this, R.string._ad_installing_text);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(true);
            }
        });
        closeButton = (ImageView) ViewUtils.findViewByResName(this, R.string._ad_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
    }

    @Override
    protected void renderAd(AdData3 adData) {
        titleView.setText(adData.material.title);
        // An empty desc list gives an empty string rather than failing on get(0).
        String desc = adData.material.desc.isEmpty() ? "" : adData.material.desc.get(0);
        // With a positive download size, the text becomes the formatted size, two spaces, then the
        // description.
        if (adData.material.downloadSize > 0) {
            String size = StringUtils.formatFileSize(adData.material.downloadSize,
                    getResources().getStringArray(R.array.sizeUnit));
            desc = size + "  " + desc;
        }
        subTitleView.setText(desc);

        Size size = adData.style.bannerConfig.size;
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // The icon takes the banner config size in pixels, and gets new layout params if none are
        // set yet.
        if (params == null) {
            params = new ViewGroup.LayoutParams(size.width, size.height);
            icon.setLayoutParams(params);
        } else {
            params.width = size.width;
            params.height = size.height;
        }

        String iconUrl = "";
        // An empty icon list passes an empty URL rather than failing on get(0).
        if (!adData.material.icon.isEmpty()) {
            iconUrl = adData.material.icon.get(0);
        }
        icon.setImageUrl(iconUrl, 0);
        // Detach the listener of the previous ad before switching to the new one
        unregisterListener();

        // The four fields below form the key that registerListener, unregisterListener and
        // getStatus use. They must change only after the old listener has been removed.
        packageName = adData.material.downloadPackageName;
        adId = adData.statBuff;
        downloadIndex = 0;
        downloadSource = adData.material.downloadSource;

        if (attached) {
            updateStatus(false);
            registerListener();
        } else {
            Logger.debug("mAttached == false");
        }
    }

    private void updateStatus(boolean animation) {
        // Without a package name there is no key to query, so the views keep whatever state they
        // already had.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadStatus status = DownloadManager2.getInstance().getStatus(adId,
                packageName, downloadIndex, downloadSource);

        Logger.debug("updateStatus: status = " + status);
        // The open layout appears only on a listener-driven update that reports INSTALL_SUCCESS.
        // Render and attach pass false, so they always show the download layout.
        if (animation && status == DownloadStatus.INSTALL_SUCCESS) {
            openLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
        } else {
            openLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        }

        setButtonText(status);
        updateProgress(animation, status);
        setButtonVisibility(status);
    }

    /**
     * Maps status to the button label: installed shows open, downloaded shows install, and a
     * running download shows cancel. Any other status, including one with no download yet, shows
     * download.
     */
    private void setButtonText(DownloadStatus status) {
        String text;
        switch (status) {
            case INSTALL_SUCCESS:
                text = getResources().getString(R.string._install_progress_bar_text_open);
                break;
            case DOWNLOAD_COMPLETE:
                text = getResources().getString(R.string._install_progress_bar_text_install);
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                text = getResources().getString(R.string._install_progress_bar_text_cancel);
                break;
            default:
                text = getResources().getString(R.string._install_progress_bar_text_download);
                break;
        }
        installButton.setText(text);
    }

    private void updateProgress(boolean animation, DownloadStatus status) {
        // Progress is queried only while a download runs; in every other status the progress bar
        // is hidden.
        if (status == DownloadStatus.DOWNLOAD_START || status == DownloadStatus.DOWNLOAD_PROGRESS) {
            int progress = DownloadManager2.getInstance().getProgress(adId,
                    packageName, 0, downloadSource);
            installButton.setProgress(progress, animation);
        } else {
            installButton.hideProgress();
        }
    }

    private void setButtonVisibility(DownloadStatus status) {
        // In app center mode a finished download shows the installing text in place of the button.
        // INVISIBLE keeps the button's space in the layout.
        if (status == DownloadStatus.DOWNLOAD_COMPLETE && DownloadManager2.getInstance().isAppCenterMode()) {
            installingText.setVisibility(View.VISIBLE);
            installButton.setVisibility(View.INVISIBLE);
        } else {
            installingText.setVisibility(View.INVISIBLE);
            installButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The view is refreshed before the listener is registered, so it is current even if no
        // status change arrives afterwards.
        updateStatus(false);
        registerListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Removing the listener here stops status changes from reaching this view while it is off
        // screen.
        unregisterListener();
    }

    private void registerListener() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadManager2.getInstance().addListener(adId,
                packageName, downloadIndex, downloadSource, downloadListener);
    }

    private void unregisterListener() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadManager2.getInstance().removeListener(adId,
                packageName, downloadIndex, downloadSource, downloadListener);

    }

    @Override
    public void performDefaultClick() {
        handleClick(false);
    }

    /**
     * cancel is true only for taps on the install button; during a download, such a tap reports
     * the cancel click and asks for confirmation. A finished download in app center mode ignores
     * clicks. Any other status runs the base default click, after reporting an open click and
     * resuming the banner timer when the app is installed, or after pausing the timer otherwise.
     */
    private void handleClick(boolean cancel) {
        DownloadStatus status = DownloadManager2.getInstance().getStatus(adId,
                packageName, downloadIndex, downloadSource);

        Logger.debug("status: " + status);
        if (status == DownloadStatus.DOWNLOAD_START || status == DownloadStatus.DOWNLOAD_PROGRESS) {
            if (cancel) {
                AdEventTracker.getInstance().reportCancelClick(getData());
                showCancelDialog();
            }
        } else if (status == DownloadStatus.DOWNLOAD_COMPLETE
                && DownloadManager2.getInstance().isAppCenterMode()) {
            // Do nothing.
        } else {
            if (status == DownloadStatus.INSTALL_SUCCESS) {
                AdEventTracker.getInstance().reportOpenClick(getData());
                cpdBanner.resume();
            } else {
                cpdBanner.pause();
            }
            super.performDefaultClick();
        }
    }

    /**
     * Resets to the download layout, reports the close, runs the shared close handling, and
     * restarts the banner timer that a click may have paused.
     */
    private void onCloseClicked() {
        openLayout.setVisibility(GONE);
        downloadLayout.setVisibility(View.VISIBLE);
        AdEventTracker.getInstance().reportCloseClick(getData());
        handleClose();
        cpdBanner.resume();
    }

    private void showCancelDialog() {
        Resources resources = getResources();
        // The order of the items sets the which values handled below: 0 is cancel and 1 is
        // continue.
        CharSequence[] items = new CharSequence[]{
                resources.getString(R.string._install_progress_bar_text_cancel),
                resources.getString(R.string._install_progress_bar_text_continue)
        };
        ColorStateList[] colorStates = new ColorStateList[]{
                resources.getColorStateList(R.color.pgy_dialog_show_at_bottom_blue),
                resources.getColorStateList(R.color.pgy_ad_install_button_text_color)
        };
        DialogHelper.show(getContext(), items, colorStates, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    AdEventTracker.getInstance().reportCancelConfirm(getData());
                    initListeners();
                } else if (which == 1) {
                    AdEventTracker.getInstance().reportContinueDownload(getData());
                }
            }
        });
    }

    /**
     * Cancels the download. Status is read again because the download may have finished while the
     * dialog was open; only a running download is cancelled and the banner timer resumed.
     */
    private void initListeners() {
        DownloadStatus status = DownloadManager2.getInstance()
                .getStatus(adId, packageName, downloadIndex, downloadSource);

        Logger.debug("status: " + status);
        if (status == DownloadStatus.DOWNLOAD_START || status == DownloadStatus.DOWNLOAD_PROGRESS) {
            DownloadManager2.getInstance()
                    .cancel(adId, packageName, downloadIndex, downloadSource);
            cpdBanner.resume();
        }
    }
}
