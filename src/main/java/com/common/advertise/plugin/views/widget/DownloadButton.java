/*
 * A call-to-action button for an ad that shows either a static "view" label or, when the ad
 * enables download and names a package, that package's live download and install state from
 * DownloadManager2. bind stores a key made of ad id, package name, offset and source. When the
 * view is attached, bind reads the current status and subscribes a StatusListener. Attach and
 * detach subscribe and unsubscribe with the same key, and each status callback re-runs
 * updateStatus to rebuild the icon visibility, text and colour. Removal must use the key that was
 * registered, so bind unregisters before it overwrites the fields.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;

public class DownloadButton extends LinearLayout implements View.OnClickListener {

    private android.widget.ImageView iconView;
    private TextView labelView;
    /**
     * Together with packageName, downloadOffset and downloadSource, forms the key passed to every
     * DownloadManager2 call; bind takes it from the ad's statBuff.
     */
    private String adId;
    /**
     * Reset to 0 on every download-mode bind.
     */
    private int downloadOffset;
    private int downloadSource;
    /**
     * Lets bind query and subscribe at once only when the view is on screen; otherwise
     * onAttachedToWindow does both later.
     */
    private boolean attached;
    private OnClickListener clickListener;

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // v is this button, because the only registration of this handler is
            // super.setOnClickListener in bind.
            clickListener.onClick(v);
        }
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only stores the caller's listener; the view's own handler is this class, installed by
        // bind in download mode, and in static-label mode bind makes the view unclickable.
        clickListener = l;
    }

    /**
     * Null or empty means no tracking: registerListener, unregisterListener and updateStatus all
     * return at once.
     */
    private String packageName;

    private StatusListener downloadListener;


    public void bind(AdData3 materialWrapper2) {
        //若字段为true,则引导下载

        if (!materialWrapper2.style.download || TextUtils.isEmpty(materialWrapper2.material.downloadPackageName)) {
            // With download off or no package name, a static label is shown, clicks are disabled
            // and any previous status listener is removed.
            unregisterListener();
            // Cleared after unregistering, so later attach and detach calls don't touch
            // DownloadManager2 for a package that is no longer bound.
            packageName = null;
            iconView.setImageResource(R.drawable.see);
            labelView.setText(R.string._short_video_detail);
            labelView.setTextColor(getResources().getColor(R.color._short_video_text_color_grey));
            setClickable(false);
            return;
        }
        iconView.setImageResource(R.drawable.down);
        // Registering a click listener makes the view clickable again, undoing setClickable(false)
        // from an earlier static-label bind.
        super.setOnClickListener(this);
        // Must run before the key fields change, since removal uses the old key; if the previous
        // bind had no package, this does nothing.
        unregisterListener();
        packageName = materialWrapper2.material.downloadPackageName;
        adId = materialWrapper2.statBuff;
        downloadOffset = 0;
        downloadSource = materialWrapper2.material.downloadSource;
        // When detached, the status read and the subscription are left to onAttachedToWindow.
        if (attached) {
            updateStatus();
            registerListener();
        } else {
            Logger.debug("mAttached == false");
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Both calls return early when bind has not set a package, so attaching an unbound button
        // has no effect on DownloadManager2.
        registerListener();
        updateStatus();
    }

    private void registerListener() {

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadManager2.getInstance().addListener(adId, packageName, downloadOffset, downloadSource, downloadListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        unregisterListener();
    }

    private void unregisterListener() {

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Uses the same four key values as registerListener; the listener is removed only if they
        // match what was registered.
        DownloadManager2.getInstance().removeListener(adId, packageName, downloadOffset, downloadSource, downloadListener);

    }


    private void updateStatus() {

        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        final DownloadStatus status = DownloadManager2.getInstance().getStatus(adId, packageName, downloadOffset, downloadSource);
        Logger.debug("updateStatus: status = " + status);

        // Defaults: grey text and a hidden icon. Only the default case shows the icon, and only
        // INSTALL_SUCCESS switches the text to orange.
        int color = getResources().getColor(R.color._short_video_text_color_grey);
        int imageVisibility = INVISIBLE;
        String content;

        switch (status) {
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                int progress = DownloadManager2.getInstance().getProgress(adId, packageName, downloadOffset, downloadSource);
                final String progressStr = getResources().getString(R.string._short_video_install_button_text_downloading);
                // Example: at 45% progress the label reads the downloading string, a space, then
                // "45%".
                content = progressStr + " " + progress + "%";
                break;
            case INSTALL_SUCCESS:
                content = getResources().getString(R.string._short_video_install_button_text_open);
                color = getResources().getColor(R.color._short_video_text_color_orange);
                break;
            case DOWNLOAD_COMPLETE:
                // A finished download reads as installing in app-center mode and as an install
                // prompt otherwise.
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    content = getResources().getString(R.string._short_video_install_button_text_installing);
                } else {
                    content = getResources().getString(R.string._short_video_install_button_text_install);
                }
                break;
            default:
                // Any status not listed above shows the download prompt with the download icon
                // visible.
                content = getResources().getString(R.string._short_video_install_button_text_download);
                imageVisibility = VISIBLE;
                break;
        }
        iconView.setVisibility(imageVisibility);
        labelView.setText(content);
        labelView.setTextColor(color);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new android.widget.ImageView(context);
        addView(iconView);
        labelView = new TextView(context);
        addView(labelView);
        // Any status change of the bound package refreshes the label.
        downloadListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateStatus();
            }
        };
    }

}
