/*
 * Shows one day's step result taken from a share intent and shares a snapshot of it to WeChat, QQ
 * or Weibo. onCreate starts a worker HandlerThread and binds the views. readShareIntent then fills
 * the progress circle and texts from intent extras, and fetches the keep-days count on the worker
 * before posting it back to the UI thread. A click on a share button draws shareStepsLayout into a
 * bitmap on the UI thread, and the worker writes that bitmap to the gallery and to a fixed file
 * under the app's external files directory. The chosen share method then reads that file through
 * getSharingImagePath, so both places must build the same path.
 */
package com.meizu.net.pedometer.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.AccountUIController;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.network.BitmapCacheManager;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.ClickThrottle;
import com.meizu.net.pedometer.util.ImageSpec;
import com.meizu.net.pedometer.util.ShareWeiboUtil;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.util.WeChatShare;
import com.meizu.net.pedometer.view.CircleImageView;
import com.meizu.net.pedometer.view.CircleProgressPageView;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerLog;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;
import com.tencent.tauth.Tencent;

import flyme.support.v7.app.ActionBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Listener for the four share buttons, reached through ClickThrottle wrappers. It holds the worker
 * thread, the decoded circle bitmaps and the lazily created QQ client, which the UI thread and the
 * worker share.
 */
public class CustomShareActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including the calls inside
     * the anonymous Runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CustomShareActivity";

    /**
     * Fixed name of the app-private image that the share methods send; each click overwrites it,
     * and below Q the gallery copy uses this name too.
     */
    private static final String PEDOMETER_SHARING_FILE_NAME = "pedometer_sharing.jpg";
    /**
     * Format for the MediaStore display name on Q and later; for example, a time of 12345 ms gives
     * "pedometer_sharing_12345.jpg".
     */
    private static final String PEDOMETER_SHARING_PREFIX = "pedometer_sharing_%s.jpg";

    /**
     * Values read from the share intent by readShareIntent; keepDays starts at 0 and is filled in
     * later by the worker thread.
     */
    private final class ShareData {

        String owner;
        String distance;
        String calorie;
        int keepDays;
        /**
         * Number of days before today that the data belongs to, as read by formatDateLabel: 0 is
         * today and 1 is yesterday.
         */
        int date;
        int realSteps;
        int target;
    }

    private View shareStepsLayout;
    private View wechatFriendsButton;
    private View wechatTimelinesButton;
    private View qqButton;
    private View sinaButton;

    private CircleProgressPageView circleProgress;
    private View circleView;
    private CircleImageView personIcon;
    private TextView personName;
    private TextView keepCountText;
    private TextView distanceText;
    private TextView calorieText;
    private Bitmap circleBgBitmap;
    private Bitmap highLightBitmap;
    private Bitmap headBitmap;
    private Bitmap headShadowBitmap;
    /**
     * Worker thread started in onCreate and quit in onDestroy; workHandler posts the file saves
     * and the keep-days query to its looper.
     */
    private HandlerThread handlerThread;
    private Handler workHandler;
    /**
     * Created on the worker thread by the first share click and reused after that; shareToQq does
     * nothing while it is null.
     */
    private Tencent tencentAuth;

    /**
     * Stays null until an intent with the share action has been read.
     */
    private ShareData shareData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the body is skipped; the same early
        // return opens every method here.
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 445,
                new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.applyStatusBarColor(getWindow(), getColor(R.color.app_bg_color), true);
        super.onCreate(savedInstanceState);

        // The worker must exist before readShareIntent runs, because that method posts the
        // keep-days query to workHandler.
        handlerThread = new HandlerThread(CustomShareActivity.class.getSimpleName());
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());

        setContentView(R.layout.activity_share_steps);

        // Views must be bound before readShareIntent writes into them.
        initViews();

        readShareIntent();
        loadUserInfo();
        onLoginChanged();
    }

    private void onLoginChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 446, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Calls getInstance with this activity and drops the result; onStop later calls release on
        // the instance.
        ShareWeiboUtil.getInstance(this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 447, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        setActionBarDivider(false);

        distanceText = findViewById(R.id.cur_distance);
        calorieText = findViewById(R.id.cur_calorie);

        // A failed font lookup leaves the default typeface in place and does not stop the rest of
        // the view setup.
        try {
            Typeface typefaceNumber = Typeface.create("SFDIN-bold", Typeface.NORMAL);
            distanceText.setTypeface(typefaceNumber);
            calorieText.setTypeface(typefaceNumber);
        } catch (Exception e) {
            // ignore
        }

        shareStepsLayout = findViewById(R.id.share_steps_layout);

        wechatFriendsButton = findViewById(R.id.share_steps_wechat_friends);
        wechatTimelinesButton = findViewById(R.id.share_steps_wechat_timelines);
        qqButton = findViewById(R.id.share_steps_qq);
        sinaButton = findViewById(R.id.share_steps_sina);

        // Each button gets its own ClickThrottle wrapping this activity, so onClick receives
        // clicks only through those wrappers.
        wechatFriendsButton.setOnClickListener(new ClickThrottle(this));
        wechatTimelinesButton.setOnClickListener(new ClickThrottle(this));
        qqButton.setOnClickListener(new ClickThrottle(this));
        sinaButton.setOnClickListener(new ClickThrottle(this));

        circleProgress = findViewById(R.id.share_steps_circle);
        circleView = findViewById(R.id.circle);
        ViewGroup.LayoutParams layoutParams = circleView.getLayoutParams();
        // Width and height are set to the same dimension, so the circle stays square.
        layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(R.dimen.circle_size_share);
        // The four bitmaps decoded here are handed to circleProgress; onDestroy recycles
        // circleBgBitmap, highLightBitmap and headBitmap.
        circleBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_bg_share);
        highLightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_high_light_share);
        headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_head_share);
        headShadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_head_shadow_share);
        circleProgress.setBitmaps(circleBgBitmap, highLightBitmap, headBitmap, headShadowBitmap);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(AppResources.getString(R.string.share_title));
        }
        personIcon = findViewById(R.id.share_steps_person_icon);
        personName = findViewById(R.id.share_steps_person_name);
        keepCountText = findViewById(R.id.share_steps_keep_count);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 448, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 449, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onPause();
        // Undoes the setStatic(true) that onClick sets before it draws the snapshot.
        circleProgress.setStatic(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 450, new Class[] { Intent.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent must come first, because readShareIntent reads getIntent rather than the
        // parameter.
        setIntent(intent);
        readShareIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Methods with a return value hand back the proxied result, cast to their return type,
        // when PatchProxy supports the call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { item }, this, changeQuickRedirect, false, 451, new Class[] { MenuItem.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The home (up) button behaves like back; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 452, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onStop();
        // Pairs with the getInstance calls in onLoginChanged and onClick.
        ShareWeiboUtil.getInstance(this).release();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Recycled bitmaps are set to null, so a second pass through this method skips them.
        super.onDestroy();
        if (circleBgBitmap != null && !circleBgBitmap.isRecycled()) {
            circleBgBitmap.recycle();
            circleBgBitmap = null;
        }
        if (highLightBitmap != null && !highLightBitmap.isRecycled()) {
            highLightBitmap.recycle();
            highLightBitmap = null;
        }
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
        if (handlerThread != null) {
            // quitSafely still delivers messages that are already due before the looper stops, so
            // a save started by an earlier click can finish.
            handlerThread.quitSafely();
            handlerThread = null;
            workHandler = null;
        }
    }

    /**
     * Each public share entry point takes a type, and only type 1 does anything; onClick always
     * passes 1. For Weibo, the image path from getSharingImagePath is shared with empty text.
     */
    public void shareToWeibo(int type) {
        if (PatchProxy.proxy(new Object[] { type }, this, changeQuickRedirect, false, 454, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (1 == type) {
            String picPath = getSharingImagePath(this);
            ShareWeiboUtil.getInstance(this).share("", picPath);
        }
    }

    /**
     * target is passed through to WeChatShare.shareImage; onClick uses 0 for the friends button
     * and 1 for the timeline button.
     */
    public void shareToWechat(int target, int type) {
        if (PatchProxy.proxy(new Object[] { target, type }, this, changeQuickRedirect, false, 455, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (1 == type) {
            String picPath = getSharingImagePath(this);
            WeChatShare.getInstance(this).shareImage(target, "", picPath);
        }
    }

    public void shareToQq(int type) {
        if (PatchProxy.proxy(new Object[] { type }, this, changeQuickRedirect, false, 456, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Builds the bundle that is handed to tencentAuth, with imageLocalUrl pointing at the same
        // file onClick wrote.
        if (1 == type) {
            String picPath = getSharingImagePath(this);

            Bundle params = new Bundle();
            params.putString("imageLocalUrl", picPath);
            params.putInt("req_type", 5);
            params.putInt("cflag", 2);
            // After a click, tencentAuth has already been set on the worker thread before onClick
            // posts the dispatch back to the UI thread.
            if (null != tencentAuth) {
                tencentAuth.a(this, params, null);
            }
        }
    }

    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // An empty icon URL falls back to the bundled login_icon; a non-empty one is resized with
        // ImageSpec.ORIGINAL and loaded through the cached image loader.
        String iconUrl = FlymeAccountManager.getInstance().getHeadIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            iconUrl = AccountUIController.applyImageSize(iconUrl, ImageSpec.ORIGINAL);
            personIcon.setImageUrl(iconUrl, BitmapCacheManager.getInstance(CustomShareActivity.this).getImageLoader());
        } else {
            personIcon.setImageResource(R.drawable.login_icon);
        }

        String name = FlymeAccountManager.getInstance().getNickname();
        // An empty nickname leaves personName with whatever text the layout gives it.
        if (!TextUtils.isEmpty(name)) {
            personName.setText(name);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to dir/filename, creating missing parent directories
     * first. Errors are printed rather than thrown, and the stream is closed in finally.
     */
    private void saveBitmapToFile(Bitmap bitmap, String dir, String filename) {
        if (PatchProxy.proxy(new Object[] { bitmap, dir, filename }, this, changeQuickRedirect, false, 459,
                new Class[] { Bitmap.class, String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(dir, filename);
            // A failed mkdirs is only logged; the file calls below then throw, and the exception
            // lands in the catch.
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                Logger.error(TAG, "android q create dirs fail");
            }

            // createNewFile returns false when the file already exists, as it does from the second
            // click on. The error is logged, and FileOutputStream still opens and truncates the
            // file.
            if (!file.createNewFile()) {
                Logger.error(TAG, "android q create new file fail");
            }

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Fills shareData and the views from the current intent, then loads the keep-days count off
     * the UI thread. Intents without the share action are ignored, and any exception is printed.
     */
    private void readShareIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (!"com.meizu.net.pedometer.action_share_steps".equals(action)) {
                return;
            }

            shareData = new ShareData();
            shareData.owner = intent.getStringExtra("pedometer_share_steps_whose");
            shareData.calorie = intent.getStringExtra("pedometer_share_steps_calorie");
            // Shown as 0 until the worker query below answers.
            shareData.keepDays = 0;
            shareData.date = intent.getIntExtra("pedometer_share_steps_date", 0);
            shareData.realSteps = intent.getIntExtra("pedometer_share_steps_real", 0);
            shareData.target = intent.getIntExtra("pedometer_share_steps_target", 0);
            shareData.distance = intent.getStringExtra("pedometer_share_steps_distance");

            circleProgress.setTarget(shareData.target);
            circleProgress.showSteps(shareData.realSteps, shareData.distance, shareData.calorie);
            // The circle label joins the date label with a steps suffix; for example, date 1 gives
            // the yesterday string followed by that suffix.
            circleProgress.setTargetText(formatDateLabel(shareData.date)
                    + AppResources.getString(R.string.pedo_calendar_steps_suffix));
            distanceText.setText(shareData.distance);
            calorieText.setText(shareData.calorie);
            keepCountText.setText(AppResources.getFormattedString(R.string.share_steps_keep_days, 0));

            // The PedoManager query runs on workHandler, so it stays off the UI thread.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // If the query throws, keepDays stays 0, and the UI is still updated with
                        // that value.
                        shareData.keepDays = PedoManager.getInstance(PedoApplication.getAppContext()).getKeepDays();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Views may be touched only on the UI thread, so the result is posted back
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            keepCountText.setText(AppResources.getFormattedString(R.string.share_steps_keep_days,
                                    shareData.keepDays));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a days-ago count into a label: 0 and 1 use fixed strings. Any other value, for example
     * 5, goes through DateUtil.getDateDaysAgo, and the label is joined as month string, month
     * suffix, day string, day suffix.
     */
    private String formatDateLabel(int date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { date }, this, changeQuickRedirect, false, 461, new Class[] { Integer.TYPE }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (date == 0) {
            return AppResources.getString(R.string.pedo_share_steps_today);
        } else if (date == 1) {
            return AppResources.getString(R.string.pedo_share_steps_yesterday);
        } else {
            Date dateDaysAgo = DateUtil.getDateDaysAgo(date);
            return DateUtil.getMonthString(dateDaysAgo)
                    + AppResources.getString(R.string.mc_date_time_month)
                    + DateUtil.getDayString(dateDaysAgo)
                    + AppResources.getString(R.string.mc_date_time_day);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 462, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        // Captured as finals because the id and the layout are read later inside the posted
        // Runnables.
        final int viewId = v.getId();
        final View shareLayout = shareStepsLayout;
        // Set on the UI thread before the layout is drawn below, so the capture has already seen
        // this state. onPause sets it back to false.
        circleProgress.setStatic(true);
        // The bitmap takes the layout's current size, and the snapshot is drawn here on the UI
        // thread before any worker code runs.
        final Bitmap shareBitmap = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        shareLayout.draw(new Canvas(shareBitmap));
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 474, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both copies are written before the bitmap is recycled, and the share dispatch
                // below runs only after the private file has been written.
                saveToGallery(shareBitmap);
                saveBitmapToFile(shareBitmap, getExternalFilesDir(null).getAbsolutePath()
                        + File.separator + "Images"
                        + File.separator + "tmp", PEDOMETER_SHARING_FILE_NAME);
                shareBitmap.recycle();

                // The QQ client is made once here, with the authority from
                // getFileProviderAuthority; later clicks call Tencent.b instead.
                if (tencentAuth == null) {
                    tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), getFileProviderAuthority(CustomShareActivity.this));
                    Tencent.setIsPermissionGranted(true, Build.MODEL);
                } else {
                    Tencent.b();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Each branch first checks that the target app is installed. When it is
                        // not, isAppInstalled opens the store page and the click shares nothing.
                        if (R.id.share_steps_wechat_friends == viewId) {
                            if (isAppInstalled("com.tencent.mm")) {
                                shareToWechat(0, 1);
                            }
                        } else if (R.id.share_steps_wechat_timelines == viewId) {
                            if (isAppInstalled("com.tencent.mm")) {
                                shareToWechat(1, 1);
                            }
                        } else if (R.id.share_steps_qq == viewId) {
                            if (isAppInstalled("com.tencent.mobileqq")) {
                                shareToQq(1);
                            }
                        } else if (R.id.share_steps_sina == viewId) {
                            if (isAppInstalled("com.sina.weibo")) {
                                PedometerLog.logWithTag("ShareWeiboUtil", "app installed");
                                // The Weibo helper is given this activity right before sharing.
                                ShareWeiboUtil.getInstance(CustomShareActivity.this).setActivity(CustomShareActivity.this);
                                shareToWeibo(1);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks the package up through the application's PackageManager, and a lookup that throws
     * counts as not installed. In that case, the store page is opened before the method returns
     * false.
     */
    private boolean isAppInstalled(String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { packageName }, this, changeQuickRedirect, false,
                463, new Class[] { String.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = PedoApplication.getAppContext().getPackageManager().getPackageInfo(packageName,
                    16384);
            Logger.error(TAG, "isAppInstalled : " + packageInfo);
        } catch (Exception e) {
            Logger.debug(TAG, TAG + ":" + packageName + " is not installed!!");
        }

        if (packageInfo != null) {
            return true;
        } else {
            openAppMarket(packageName);
        }

        return false;
    }

    private void openAppMarket(String packageName) {
        if (PatchProxy.proxy(new Object[] { packageName }, this, changeQuickRedirect, false, 464,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri uri = Uri.parse(String.format("market://details?id=%s", packageName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.meizu.mstore");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 465, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs again on every focus gain, resetting the content height to the decor's current
        // height.
        if (hasFocus) {
            // Stretch the content view to the full decor height.
            View decorView = getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = decorView.getHeight();
            contentView.setLayoutParams(layoutParams);
        }
    }

    private String getFileProviderAuthority(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 466, new Class[] { Context.class }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, a package "a.b" gives "a.b.share.fileProvider".
        return context.getPackageName() + ".share.fileProvider";
    }

    private String getSharingImagePath(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 467, new Class[] { Context.class }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and then this line
        // throws. It must build the same path that onClick passes to saveBitmapToFile.
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Images" + File.separator + "tmp" + File.separator + PEDOMETER_SHARING_FILE_NAME;
    }

    /**
     * Below Q, writes the fixed file into the public Pictures directory, replacing any earlier
     * one. From Q on, inserts a new MediaStore row under Pictures with a time-stamped name and
     * writes through its stream. Only FileNotFoundException is caught here.
     */
    private void saveToGallery(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[] { bitmap }, this, changeQuickRedirect, false, 468, new Class[] { Bitmap.class }, Void.TYPE).isSupported) {
            return;
        }
        OutputStream fos = null;
        File imageFile = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                imageFile = new File(pictures, PEDOMETER_SHARING_FILE_NAME);
                fos = new FileOutputStream(imageFile);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.format(PEDOMETER_SHARING_PREFIX, System.currentTimeMillis()));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = getContentResolver();
                final Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null insert result leaves fos null, which skips the write and the media scan
                // below.
                if (insertUri != null) {
                    fos = resolver.openOutputStream(insertUri);
                }
            }
        } catch (final FileNotFoundException e) {
            Logger.error(TAG, "create fos failed" + e);
        }
        if (fos != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            // Below Q scans the single file that was written; otherwise the Pictures directory path.
            MediaScannerConnection.scanFile(
                    this,
                    new String[] { imageFile != null ? imageFile.getAbsolutePath() : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() },
                    new String[] { "image/jpg" },
                    null);
            Logger.debug(TAG, "Shared img saved to gallery.");
        }
    }

}
