/*
 * An error panel for an ExoPlayerView, with two variants chosen by NetworkUtils when it inflates.
 * When offline it shows a network message and a button that opens the system Wi-Fi settings. When
 * online it shows a load-failure message and a retry button that calls the player view's
 * clearMediaSource. The image is visible only if the player view's control overlay reports
 * fullscreen. Both choices are made in initViews, so they are renewed only at construction and on
 * configuration change.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.utils.NetworkUtils;

public class PlaybackErrorView extends LinearLayout {
    /**
     * Supplies the control overlay that is checked for fullscreen and is the target of the retry
     * button.
     */
    private ExoPlayerView playerView;

    public PlaybackErrorView(Context context, ExoPlayerView playerView) {
        super(context);
        this.playerView = playerView;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout._ad_play_exception, this);
        android.widget.ImageView imageView = findViewById(R.id.ex_img);
        TextView content = findViewById(R.id.ex_content);
        TextView rethy = findViewById(R.id.ex_btn);
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            rethy.setText(R.string.set_network);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_error_network));
            content.setText(R.string.error_network_content);
            rethy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    // Needed because starting an activity from a context that is not an Activity
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(wifiSettingsIntent);
                }
            });
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_error_failed_load));
            content.setText(R.string.error_videoplay);
            rethy.setText(R.string.retry);
            rethy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry does nothing but call the owning player view; this panel does not
                    // remove itself.
                    playerView.clearMediaSource();
                }
            });
        }
        // A missing control overlay is treated as not fullscreen, so the image stays hidden.
        PlaybackControlView playControlView = playerView.getPlayControlView();
        if (playControlView != null && playControlView.isFullScreen()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The panel is inflated again in place of the old one, so the network check and the
        // fullscreen-dependent image reflect the current state.
        removeAllViews();
        initViews();
    }
}
