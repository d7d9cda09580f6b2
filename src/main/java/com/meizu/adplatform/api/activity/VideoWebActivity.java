/*
 * Hosts an ad video player above a web page on one screen. onCreate binds the intent's "data" and
 * "position" extras to the ExoVideoView and hands the ProgressWebView to a WebHandler, which then
 * receives each lifecycle callback. The player's fullscreen listener, the back button and the BACK
 * key share the fullScreen flag and portraitHeight; they switch orientation and move the video
 * height between a remembered portrait value and MATCH_PARENT. Scroll changes shift the video and
 * fade a white title bar in over it, pausing or resuming playback. Load errors hide the web view
 * and show an empty view whose image depends on network state.
 */
package com.meizu.adplatform.api.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.meizu.advertise.R;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.DownloadDialogFactory;
import com.meizu.advertise.api.ExoVideoView;
import com.meizu.advertise.api.OfflineNoticeFactory;
import com.meizu.advertise.api.OfflineNoticeHelper;
import com.meizu.advertise.api.PlaybackControllListener;
import com.meizu.advertise.api.WebHandler;
import com.meizu.advertise.api.WebTitleChangedListener;
import com.meizu.advertise.log.AdLog;
import com.common.advertise.plugin.utils.NetworkUtils;
import com.meizu.hybrid.widget.ProgressWebView;
import com.meizu.common.widget.EmptyView;

import flyme.support.v7.app.AlertDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoWebActivity extends AppCompatActivity implements NestedScrollView.OnScrollChangeListener, DownloadDialogFactory, OfflineNoticeFactory, WebTitleChangedListener {

    // 标题
    private View titleBar;

    private OfflineNoticeHelper noticeHelper;
    private ProgressWebView webView;
    private WebHandler webHandler;

    private ImageView backButton;

    private ExoVideoView videoView;

    /**
     * Scroll offset seen at the previous settle check; scrollHandler compares it with the current
     * offset to tell when scrolling has stopped.
     */
    private int lastScrollY = 0;
    /**
     * Message code that marks settle checks in scrollHandler; messages with any other code are
     * ignored.
     */
    private int scrollCheckWhat = -9983761;
    /**
     * Video height in pixels captured before the layout goes landscape, written back when portrait
     * returns; it stays 0 until the first capture.
     */
    private int portraitHeight = 0;

    EmptyView noNetworkView;
    /**
     * Set only by the player's fullscreen callback; the back button and the BACK key read it to
     * choose between leaving fullscreen and finishing.
     */
    private boolean fullScreen = false;

    /**
     * System UI flags captured by setImmersiveMode and written back when fullscreen ends.
     */
    private int savedUiVisibility = 0;

    /**
     * Polls until scrolling settles. Each message compares the view's scrollY with lastScrollY: if
     * they are equal, updateVideoPosition runs; otherwise the offset is stored and a new check is
     * posted 5 ms later. For example, offsets 120, 140, 140 settle on the third check.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast happens before the code check, so every message sent here must carry the
            // scrolled View as obj.
            View v = (View) msg.obj;
            if (msg.what == scrollCheckWhat) {
                if (lastScrollY == v.getScrollY()) {
                    updateVideoPosition();
                } else {
                    scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(scrollCheckWhat, v), 5);
                    lastScrollY = v.getScrollY();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(1);

        // The fullscreen flag and the window feature are set before super.onCreate and
        // setContentView, because window features must be requested before content is installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The layout supplies its own title bar and back button, so the action bar is hidden.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        setContentView(R.layout.mz_ad_video_web_activity_layout);
        String appId = getIntent().getStringExtra("appId");
        // AdManager is initialised with the intent's appId before the player binds data and before
        // the WebHandler is built.
        AdManager.init(getApplicationContext(), appId);
        AdLog.d("WebSurfingActivity init: appId = " + appId);

        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String data = getIntent().getStringExtra("data");
        // The "position" extra defaults to 0 and goes to bindData together with the "data"
        // payload.
        int layoutIndex = getIntent().getIntExtra("position", 0);
        noNetworkView = findViewById(R.id.no_network_empty_toast);
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.btn_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.back);
        // Passing false before the icon is set keeps the back drawable from being inverted in
        // night mode.
        setDrawableNightMode(backDrawable, false);
        backButton.setImageDrawable(backDrawable);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the BACK key: in fullscreen it asks the player to leave fullscreen
                // instead of closing the activity.
                if (fullScreen) {
                    videoView.setFullScreen(false);
                } else {
                    videoView.getCurrentPosition();
                    VideoWebActivity.this.finish();
                }
            }
        });

        videoView = findViewById(R.id.exo_video_view);
        videoView.setPlaybackControllListener(new PlaybackControllListener() {
            @Override
            public void onFullScreenChange(boolean isfullscreen) {
                if (isfullscreen) {
                    fullScreen = true;
                    // The height is read before the layout params change, so it is still the
                    // portrait size that the exit branch restores.
                    portraitHeight = videoView.getHeight();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(lp);
                    // Immersive flags are applied only from Lollipop on, and the matching restore
                    // below uses the same check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setImmersiveMode(VideoWebActivity.this.getWindow());
                    }


                } else {
                    fullScreen = false;
                    ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Restores the captured portrait height; the width stays MATCH_PARENT in both
                    // modes.
                    lp.height = portraitHeight;
                    videoView.setLayoutParams(lp);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
                    }
                }
            }

            @Override
            public void onVisibilityChange(int visibility) {
            }
        });
        videoView.bindData(data, layoutIndex);
        // Runs only when location is disabled, so the web view is marked as having no network with
        // that same false result.
        if (!AdManager.isLocationEnable()) {
            webView.setNetworkAvailable(AdManager.isLocationEnable());
        }
        webHandler = new WebHandler(this, webView, this, this);

        // On a first launch there is no saved bundle, so a fresh one is created;
        // WebHandler.onCreate then always receives a non-null bundle tagged with source
        // "video_activity".
        if (null == savedInstanceState) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putString("source", "video_activity");
        webHandler.onCreate(savedInstanceState);
    }

    /**
     * Stores the current decor flags first so the fullscreen exit can restore them, then applies
     * layout-fullscreen, stable, hidden navigation, fullscreen and sticky immersive in one call.
     * If the window or decor view is null, it returns without saving anything.
     */
    public void setImmersiveMode(Window window) {
        if (window == null || window.getDecorView() == null) {
            return;
        }
        savedUiVisibility = window.getDecorView().getSystemUiVisibility();
        int UiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        UiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        UiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        UiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        UiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        UiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(UiVisibility);
    }

    /**
     * Looks up reverseInMzNightMode on BitmapDrawable by reflection and invokes it on the given
     * drawable. If the method is missing, throws, or is inaccessible, only a stack trace is
     * printed and the drawable is left as it is.
     */
    public void setDrawableNightMode(Drawable drawable, boolean nightmode){
        try {
            Method method = BitmapDrawable.class.getDeclaredMethod("reverseInMzNightMode", boolean.class);
            method.invoke(drawable, nightmode);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the video on rotation. In landscape the portrait height is captured only when not
     * already fullscreen, because the fullscreen callback has already stored it and the view may
     * already be MATCH_PARENT tall. In portrait the stored height comes back and the title bar is
     * hidden 200 ms later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullScreen) {
                portraitHeight = videoView.getHeight();
            }
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(lp);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = portraitHeight;
            videoView.setLayoutParams(lp);

            // A new Handler posts the hide 200 ms after the portrait layout is applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            }, 200);
        }

    }

    // 检查视频当前的平移位置（只输出日志）
    private void updateVideoPosition() {
        // Thresholds come from the measured sizes. For example, a 600 px video with a 100 px title
        // bar gives 300 (integer half) and showY 500, so a translation of 450 takes the first
        // inner branch.
        float translationY = videoView.getTranslationY();
        AdLog.d("translationY:" + translationY + "  " + videoView.getMeasuredHeight());
        if (translationY >= videoView.getMeasuredHeight() / 2){
            float showY = videoView.getMeasuredHeight() - titleBar.getMeasuredHeight();
            if (translationY < showY) {
            } else if (translationY == showY) {

            } else {

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // BACK is always consumed here (true is returned), so its outcome is decided by
                // fullScreen alone; other keys go to the default handling.
                if (fullScreen) {
                    videoView.setFullScreen(false);
                } else {
                    videoView.getCurrentPosition();
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Supplies the dialog that the ad SDK requests through DownloadDialogFactory; the same
     * listener is given to the content call and to the action-name call.
     */
    @Override
    public Dialog createDialog(String title, String content, String actionName,
                               DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(this)
                .b(android.R.attr.alertDialogIcon)
                .a(title)
                .a(content, onClickListener)
                .b(actionName, onClickListener)
                .b();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mz_ad_web_menus, menu);
        return true;
    }

    /**
     * Looks up titleTv on every call and shows the page title in the custom title bar.
     */
    @Override
    public void onTitleChanged(String title) {
        ((TextView) findViewById(R.id.titleTv)).setText(title);
    }

    /**
     * Both branches hide the web view and show noNetworkView. Only the image differs:
     * network_execption when there is no connection, network_fail when the device is online but
     * the load failed. Nothing in this class makes the web view visible again afterwards.
     */
    @Override
    public void onReceivedError() {
        //检测是否有网络连接，
        boolean networkConnected = NetworkUtils.isNetworkAvailable(this);
        if (!networkConnected) {
            //没有网络，展示没有网络界面
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            noNetworkView.setImageResource(R.drawable.network_execption);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setImageResource(R.drawable.network_fail);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether BACK navigates back in the page or closes the activity
        // depends entirely on WebHandler.
        webHandler.onBackPressed();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webHandler.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webHandler.onResume();
        // Playback resumes with the web handler; onPause pauses it again.
        if (videoView != null) {
            videoView.resume();
        }
        // The activity is registered for offline notices only while in the foreground; onPause
        // clears the registration with null.
        AdManager.setOfflineNoticeFactory(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        webHandler.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        webHandler.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webHandler.onPause();
        if (videoView != null) {
            videoView.pause();
        }
        AdManager.setOfflineNoticeFactory(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        webHandler.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webHandler.onDestroy();
    }

    @Override
    public void showNotice(String msg) {
        // The helper is created on the first notice and reused for later ones.
        if (noticeHelper == null) {
            noticeHelper = OfflineNoticeHelper.from(this);
        }
        noticeHelper.showNotice(msg);
    }

    @Override
    public void cancelNotice() {
        // Does nothing when no notice was ever shown, since the helper is still null.
        if (noticeHelper != null) {
            noticeHelper.cancelNotice();
        }
    }

    /**
     * The video is shifted down by the whole scroll offset. The thresholds use oldScrollY against
     * quarter and half of the video height, with integer division. For example, with height 800,
     * an oldScrollY of 300 gives alpha 255*300/800 = 95 and pauses the video; 500 gives alpha 255
     * with no pause; 100 resumes playback and hides the bar.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = videoView.getMeasuredHeight();
        videoView.setTranslationY(scrollY);
        if (oldScrollY > (height / 4)) {
            // 超过1/4时显示标题栏；在1/4到1/2之间按比例设置透明度并暂停视频
            int alpha;
            if (oldScrollY > (height / 2)) {
                alpha = 0xff;
            } else {
                alpha = (int) (255.0f * oldScrollY / height);
                videoView.pause();
            }
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
        } else {
            // At or below the quarter mark the bar is made fully transparent as well as gone, so
            // it fades in from zero next time.
            videoView.resume();

            titleBar.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
            titleBar.setVisibility(View.GONE);
        }
    }

}
