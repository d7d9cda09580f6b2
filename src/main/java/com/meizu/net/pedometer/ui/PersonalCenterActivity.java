/*
 * Runs the personal-center screen: the Flyme account header, manual data sync, the daily
 * step-target picker, and the push and splash-ad switches. onResume reloads the stored PedoAccount
 * and calls onLoginChanged, which redraws the header and writes the current user id and token back
 * into that record. A logged-in resume also requests a fresh token, which triggers another redraw.
 * Login must pass the privacy dialog and the GET_ACCOUNTS permission before AccountUIController
 * starts it, and syncPending makes the next logged-in redraw start a first sync. Sync results
 * return through syncListener and are applied on uiHandler by handleSyncResult.
 */
package com.meizu.net.pedometer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.meizu.common.widget.Switch;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.AccountUIController;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.account.LoginFlymeAccountInterface;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.navigation.PrivacyPolicyHelper;
import com.meizu.net.pedometer.network.ResultListener;
import com.meizu.net.pedometer.receiver.AlarmReceiver;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.DataStatistics;
import com.meizu.net.pedometer.util.ImageSpec;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometer.util.TimeFormatter;
import com.meizu.net.pedometer.view.MyCustomPicker;
import com.meizu.net.pedometer.view.PersonalProfileItem;
import com.meizu.net.pedometer.view.PickerDialog;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerUtil;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

import java.util.Arrays;

/**
 * Acts as its own click listener, checked-change listener, login listener and login provider.
 * Every method first asks PatchProxy whether it handles the call; when it reports support, the
 * method returns without running its own body.
 */
public class PersonalCenterActivity extends CommonActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AccountUIController.LoginListener,
        LoginFlymeAccountInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.sync_data_iv)
    ImageView mDataSyncIcon;
    @BindView(R.id.sync_data_tv)
    TextView mDataSyncText;
    @BindView(R.id.sync_data_layout)
    View mDataSyncView;
    @BindView(R.id.motion_target_layout)
    PersonalProfileItem mMotionTargetLayout;
    @BindView(R.id.win_logo_image)
    ImageView mPersonIcon;
    @BindView(R.id.fly_me_title_tv)
    TextView mPersonViewTitle;
    @BindView(R.id.fly_me_summary_tv)
    TextView mPersonViewSummary;
    @BindView(R.id.switch_splash_ad)
    Switch mSplashAdSwitch;
    @BindView(R.id.switch_push_notifications)
    Switch mPushNotificationSwitch;
    /**
     * Set to true just before a login starts and cleared by onLoginChanged. Only the first
     * logged-in redraw after that login saves the account and starts the post-login sync; redraws
     * from onResume find it false and only refresh the last-sync text.
     */
    private boolean syncPending = false;
    /**
     * Time of the last manual sync tap, which syncListener measures from to hold back fast
     * results. It stays 0 until the sync row is first tapped, so post-login sync results before
     * that are applied at once.
     */
    private long lastSyncClickTime;
    /**
     * Local account record loaded in onResume and replaced by handleSyncResult. onLoginChanged and
     * the target picker dereference it, so they rely on onResume having run first.
     */
    private PedoAccount pedoRecord;
    private Animation syncIconAnimation;
    private PickerDialog motionTargetDialog;
    /**
     * URL of the avatar last handed to Glide. onLoginChanged compares against it so repeated
     * redraws do not reload the same image; it is cleared on logout so a later login loads the
     * avatar again.
     */
    private String loadedIconUrl;
    private AlarmReceiver alarmReceiver;
    /**
     * Used by onResume to refresh the token of an account that is already logged in; its listener
     * is removed in onDestroy.
     */
    private AccountAuthHelper flymeAccountLoader =  new AccountAuthHelper(this, 11, false);
    /**
     * Both outcomes end in onLoginChanged, so the header always reflects whatever state the
     * account manager holds after the token request.
     */
    private AccountAuthHelper.AuthLoginListener loginCallback =  new AccountAuthHelper.AuthLoginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAuthSuccess(FlymeAccountManager.FlymeAccessToken token) {
            // 拿到 token 后回调 refreshLoginState()
            if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 658, new Class[]{FlymeAccountManager.FlymeAccessToken.class}, Void.TYPE).isSupported) {
                return;
            }
            AccountAuthHelper.logDebug("");
            // The redraw runs 1500 ms later on a new main-looper Handler, not on uiHandler, so
            // onDestroy's removeCallbacksAndMessages does not cancel it. The
            // isFinishing/isDestroyed check in onLoginChanged covers that case.
            new Handler(Looper.getMainLooper()).postDelayed(()-> refreshLoginState(), 1500);
        }

        private void refreshLoginState() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 660, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            onLoginChanged();
        }

        @Override
        public void onAuthFailure(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 659, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            onLoginChanged();
        }
    };
    /**
     * Created in onCreate on the main thread. It carries the sync-result runnables and is emptied
     * in onDestroy so none of them run afterwards.
     */
    private Handler uiHandler;
    /**
     * Counts GET_ACCOUNTS denials and dialog cancels. The first denial retries the system request;
     * any later one shows the explanation dialog.
     */
    private int permissionRequestCount = 0;
    /**
     * Drives the account login UI; attached in onCreate, then detached and set to null in
     * onDestroy.
     */
    private AccountUIController accountLoginHelper;

    /**
     * The status bar colour is set before super.onCreate and setContentView. ButterKnife.bind must
     * run before initViews, which uses the bound views. The splash-ad row is shown or hidden here
     * from PedoSettings, while its switch state is set in initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 638, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.setStatusBarColor(getWindow(), getColor(R.color.app_bg_color), true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        ButterKnife.bind(this);
        initViews();
        registerAlarmReceiver();
        this.uiHandler = new Handler();
        this.accountLoginHelper = new AccountUIController(this, this);
        accountLoginHelper.attach(this);
        findViewById(R.id.personal_splash_ad_layout).setVisibility(PedoSettings.getInstance().isSplashAdLayout() ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers for the two push on/off actions as not exported, so other apps cannot deliver
     * them. The receiver is unregistered in onDestroy.
     */
    private void registerAlarmReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.meizu.net.pedometer.action_push_on");
        intentFilter.addAction("com.meizu.net.pedometer.action_push_off");
        alarmReceiver = new AlarmReceiver();
        registerReceiver(alarmReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * Rereads the account on every resume so the target summary picks up edits made on other
     * screens. Both branches redraw the header; the logged-in branch also requests a fresh token,
     * whose callback redraws once more 1500 ms later.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        pedoRecord = PedoManager.getInstance(this).getAccount();
        mMotionTargetLayout.getSummaryView().setText(this.getString(R.string.pedometer_steps, pedoRecord.getTarget()));
        if(FlymeAccountManager.getInstance().isLoggedIn()){
            onLoginChanged();
            startFlymeLogin();
        }else{
            onLoginChanged();
        }
    }

    /**
     * Whatever the request code, the outcome is judged only by whether GET_ACCOUNTS is now
     * granted. On the first denial the count goes from 0 to 1 and the system request is repeated;
     * on a second denial it reaches 2 and the dialog appears. When granted, it starts the login
     * and informs local receivers through a broadcast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissionNames, grantResults}, this, changeQuickRedirect, false, 641, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        Log.i("PersonalCenterActivity", "onRequestPermissionsResult requestCode:" + requestCode + " permissions:" + Arrays.toString(permissionNames) + " grantResults:" + Arrays.toString(grantResults));
        if (ContextCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
            this.permissionRequestCount++;
            if (this.permissionRequestCount == 1) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.GET_ACCOUNTS"}, 10086);
                return;
            } else {
                showAccountPermissionDialog(this);
                return;
            }
        }
        if (this.accountLoginHelper != null) {
            // Set before startLogin so that the redraw following a successful login begins the
            // first sync.
            this.syncPending = true;
            this.accountLoginHelper.startLogin();
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_grant_get_account_permissions"));
    }


    /**
     * Explains why account access is needed. Cancelling counts as one more refusal, and the
     * permission-guide button opens the system permission screen through requestAccountPermission.
     */
    private void showAccountPermissionDialog(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 642, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new flyme.support.v7.app.AlertDialog.Builder(mContext).a(this.getString(R.string.account_permission_tag)).b(this.getString(R.string.account_permission_description)).b(mContext.getString(R.string.mc_cancel) , new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 662, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalCenterActivity.this.permissionRequestCount++;
            }
        }).a(this.getString(R.string.permission_guide) , new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 661, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalCenterActivity.requestAccountPermission(PersonalCenterActivity.this , "android.permission.GET_ACCOUNTS");
            }
        }).b().show();
    }


    /**
     * Opens the Flyme permission-controller screen for this package and the given permission. It
     * uses request code 65535, which onActivityResult handles apart from the auth requests.
     */
    public static void requestAccountPermission(Activity activity, String permission) {
        if (PatchProxy.proxy(new Object[]{activity, permission}, null, changeQuickRedirect, true, 643, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.meizu.flyme.permissioncontroller.SHOW_APPSEC");
        intent.putExtra("style_full_lite", false);
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("permission", permission);
        activity.startActivityForResult(intent , 65535);
    }

    /**
     * Pending uiHandler runnables are dropped first so no sync result touches the views. Then the
     * login controller is detached and nulled, the token listener removed, the receiver
     * unregistered, and any open target picker dismissed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        this.accountLoginHelper.detach(this);
        this.accountLoginHelper = null;
        flymeAccountLoader.removeListener(loginCallback);
        unregisterReceiver(alarmReceiver);
        if (this.motionTargetDialog != null) {
            if (this.motionTargetDialog.isShowing()) {
                this.motionTargetDialog.dismiss();
            }
            this.motionTargetDialog = null;
        }
        super.onDestroy();
    }



    /**
     * Sets the initial view state only. On VIP devices the splash-ad switch keeps its layout
     * default, because its saved value is read only on other devices.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupActionBar(false);
        this.mPersonIcon.setImageResource(R.drawable.login_icon);
        this.mMotionTargetLayout.setTitle(R.string.personal_motion_target_title);
        // If the stored value differs from the switch's current state, this fires
        // onCheckedChanged, which stores the same value back.
        mPushNotificationSwitch.setChecked(PedoSettings.getInstance().isPushNotificationOn());
        if (!PedoUtil.isVipDevice()) {
            mSplashAdSwitch.setChecked(PedoSettings.getInstance().isSplashAdOpen());
        }
        syncIconAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_sync_icon);
    }

    /**
     * Routes taps on the screen's rows. When logged in, the login row opens account details;
     * otherwise it shows the privacy dialog first, then asks for GET_ACCOUNTS, and starts the
     * login only when both are settled.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isNotificationSwitchChecked;
        switch (view.getId()){
            case R.id.personal_help_layout:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.personal_picl_layout:
                PrivacyPolicyHelper.showPersonalInfoList(this);
                break;
            case R.id.personal_tisl_layout:
                PrivacyPolicyHelper.showThirdPartyList(this);
                break;
            case R.id.personal_login_layout:
                if (FlymeAccountManager.getInstance().isLoggedIn()) {

                   // 跳转账号详情页
                    PedometerUtil.openAccountDetail(this);
                    break;
                }
                if (PolicyDialogs.shouldShowPrivacyPolicy(this)) {
                    // 1. 展示授权对话框
                    PolicyDialogs.showPolicyDialog(this, null);
                } else if (ContextCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS") !=  PackageManager.PERMISSION_GRANTED) {
                    // 2. 检查账号权限
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.GET_ACCOUNTS"}, 10086);
                } else {
                    // 3. 执行登录
                    syncPending = true;
                    accountLoginHelper.startLogin();
                }
                break;
            case R.id.personal_profile_layout:
                startActivity(new Intent(this, PersonalProfileActivity.class));
                break;
            case R.id.personal_sync_layout:
                // The sync row stays disabled and animated until handleSyncResult restores it, so
                // a second tap cannot start an overlapping sync. The tap time feeds the
                // minimum-display delay in syncListener.
                mDataSyncView.setClickable(false);
                mDataSyncText.setText(R.string.personal_sync_doing_text);
                mDataSyncIcon.startAnimation(syncIconAnimation);
                lastSyncClickTime = System.currentTimeMillis();
                PedometerDataManager.getInstance().manualSync(syncListener , this.getApplicationContext());
                break;
            case R.id.motion_target_layout:
                showMotionTargetPicker();
                break;
            case R.id.personal_policy_settings_layout:
                startActivity(new Intent(this, PrivatePolicySettingActivity.class));
                break;
            case R.id.push_notifications_layout:
                // Tapping the row flips the switch, and that change reaches onCheckedChanged,
                // which stores it.
                isNotificationSwitchChecked = mPushNotificationSwitch.isChecked();
                mPushNotificationSwitch.setChecked(!isNotificationSwitchChecked);
                mPushNotificationSwitch.a();
                break;
            case R.id.personal_splash_ad_layout:
                boolean isSwitchChecked = mSplashAdSwitch.isChecked();
                mSplashAdSwitch.setChecked(!isSwitchChecked);
                mSplashAdSwitch.a();
                break;
        }
    }

    /**
     * Bound through ButterKnife to both switches. Each change is saved to PedoSettings, and
     * splash-ad changes are also reported to DataStatistics.
     */
    @OnCheckedChanged({R.id.switch_push_notifications, R.id.switch_splash_ad})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        if (PatchProxy.proxy(new Object[]{buttonView, Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 647, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch(buttonView.getId()){
            case R.id.switch_push_notifications:
                PedoSettings.getInstance().setPushNotificationOn(b);
                break;
            case R.id.switch_splash_ad:
                PedoSettings.getInstance().setSplashAdOpen(b);
                DataStatistics.getInstance().reportSplashAdSetting(b);
                break;
        }
    }

    /**
     * Returns early while a picker is already visible, so repeated taps open only one dialog. The
     * picker index and the step target map both ways in steps of 1000: target = index * 1000 +
     * 1000.
     */
    private void showMotionTargetPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(motionTargetDialog != null && motionTargetDialog.isShowing()){
            return;
        }
        PickerDialog.PickerListener motionTargetPickedListener = new PickerDialog.PickerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPicked(MyCustomPicker mcp, int... values) {
                if (PatchProxy.proxy(new Object[]{mcp, values}, this, changeQuickRedirect, false, 663, new Class[]{MyCustomPicker.class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // For example, index 9 gives 9 * 1000 + 1000 = 10000 steps. The new value is
                // shown, saved into the account record and broadcast through PedoSettings.
                int newTarget = (values[0] * 1000) + 1000;
                mMotionTargetLayout.getSummaryView().setText(getString(R.string.pedometer_steps, newTarget));
                pedoRecord.setTarget(newTarget);
                PedoManager.getInstance(PersonalCenterActivity.this).saveAccount(pedoRecord);
                PedoSettings.getInstance().broadcastMotionTargetChanged(newTarget);
            }
        };
        // Inverse of the mapping in onPicked, using integer division. A target of 10000 gives
        // (10000 - 1000) / 1000 = 9; 10500 also gives 9, so the picker starts at the nearest lower
        // thousand.
        int type = (pedoRecord.getTarget() - 1000) / 1000;
        String unit = "";
        // The unit label is added only for Chinese locales; otherwise it stays empty.
        if(PedoUtil.isChineseLocale()){
            unit = getString(R.string.personal_motion_target_unit);
        }
        MyCustomPicker.PickerOptions options = new MyCustomPicker.PickerOptions(-1.0F,
                type, 50, 5, 0, 49, 1 * 1000, 1*1000, false, unit, AppResources.getDimensionPixelSize2(R.dimen.picker_motion_target_text_margin_right));
        // A new dialog is built each time the picker opens and kept in motionTargetDialog so
        // onDestroy can dismiss it.
        motionTargetDialog = new PickerDialog(this, R.style.Pedometer_dialog_style, 1, motionTargetPickedListener, 1, options);

        motionTargetDialog.setTitle(R.string.personal_motion_target_title);
        motionTargetDialog.show();
    }

    /**
     * Redraws the account header from FlymeAccountManager and keeps pedoRecord in step with it.
     * When logged in it saves the user id and token; when logged out it clears both. It returns at
     * once on a finishing or destroyed activity, because delayed callbacks can call it after
     * teardown.
     */
    @Override
    public void onLoginChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AccountAuthHelper.logDebug("");
        if(FlymeAccountManager.getInstance().isLoggedIn()){

            AccountAuthHelper.logDebug("");
            mPersonViewTitle.setText(FlymeAccountManager.getInstance().getNickname());
            mPersonViewSummary.setVisibility(View.GONE);
            // 处理头像
            String headUrl = FlymeAccountManager.getInstance().getHeadIcon();
            AccountAuthHelper.logDebug("headUrl = " + headUrl);
            if (!TextUtils.isEmpty(headUrl)) {
                String actualUrl = AccountUIController.applyImageSize(headUrl, ImageSpec.ORIGINAL);
                AccountAuthHelper.logDebug("actualUrl=" + actualUrl);
                // The avatar is loaded only when the sized URL differs from the last one, so
                // resumes and token refreshes do not reload it.
                if (!TextUtils.equals(loadedIconUrl, actualUrl)) {
                    AccountAuthHelper.logDebug("start load icon");
                    // Memory and disk caches are bypassed and the signature changes on every call.
                    // Glide therefore fetches the image anew instead of reusing an older avatar
                    // stored under the same URL.
                    com.bumptech.glide.Glide.with(this)
                            .load(actualUrl)
                            .placeholder(R.drawable.login_icon)
                            .error(R.drawable.login_icon)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .signature(new com.bumptech.glide.signature.ObjectKey(System.currentTimeMillis())) // 强刷
                            .circleCrop()
                            .into(mPersonIcon);
                    loadedIconUrl = actualUrl;
                }
            } else{
                mPersonIcon.setImageResource(R.drawable.login_icon);
            }
            mDataSyncView.setVisibility(View.VISIBLE);
            // Logging in switches the status bar to the navigation colour; logging out restores
            // the background colour set in onCreate.
            StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.app_navigation_bar_color), true);
            // After a pending login, the row enters its syncing state and the account is saved
            // with the new credentials before onLoginSuccess, so the sync sees them. The flag is
            // cleared first so later redraws do not sync again.
            if(syncPending){
                mDataSyncText.setText(R.string.personal_sync_doing_text);
                mDataSyncIcon.startAnimation(syncIconAnimation);
                mDataSyncView.setClickable(false);
                syncPending = false;
                pedoRecord.setUserId(String.valueOf(FlymeAccountManager.getInstance().getUserId()));
                pedoRecord.setAccessToken(FlymeAccountManager.getInstance().getAccessToken());
                PedoManager.getInstance(this).saveAccount(pedoRecord);
                PedometerDataManager.getInstance().onLoginSuccess(this, syncListener);

            }else{
                // Without a pending login, only the last-sync text is refreshed and the
                // credentials saved again.
                updateLastSyncText();
                pedoRecord.setUserId(String.valueOf(FlymeAccountManager.getInstance().getUserId()));
                pedoRecord.setAccessToken(FlymeAccountManager.getInstance().getAccessToken());
                PedoManager.getInstance(this).saveAccount(pedoRecord);
            }
        } else{
            mPersonViewTitle.setText(R.string.personal_login_title);
            mPersonViewSummary.setVisibility(View.VISIBLE);
            mPersonViewSummary.setText(R.string.personal_login_summary);
            loadedIconUrl = "";
            mPersonIcon.setImageResource(R.drawable.login_icon);
            mDataSyncView.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarColor(getWindow(), getColor(R.color.app_bg_color), true);
            // Both credentials are nulled in the stored record, so it no longer carries the
            // logged-out account.
            pedoRecord.setUserId(null);
            pedoRecord.setAccessToken(null);
            PedoManager.getInstance(this).saveAccount(pedoRecord);
        }
    }
    /**
     * Requests a token through flymeAccountLoader and routes the outcome to loginCallback, which
     * redraws the header on success or failure.
     */
    private void startFlymeLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flymeAccountLoader.requestAuthToken(false, loginCallback);
    }
    /**
     * A stored time of 0 or less is treated as no successful sync and shows the failure text.
     * Otherwise the time is formatted relative to now by TimeFormatter and filled into the
     * last-sync string.
     */
    private void updateLastSyncText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long time = SyncPrefs.getLastSyncTime();
        if (time <= 0) {
            mDataSyncText.setText(R.string.personal_sync_fail_text);
        } else {
            mDataSyncText.setText(getString(R.string.personal_sync_last_time_text, TimeFormatter.formatRelativeTime(getApplicationContext(), time)));
        }
    }



    // 处理授权返回结果
    LruCache<Integer, AccountAuthHelper> requestCache   = new LruCache<>(5);   // 最多缓存 5 个;

    /**
     * Request codes for login() start at 100 and grow by one per call. requestCache keeps helpers
     * for the five most recent codes, so a result for an older, evicted code finds no helper in
     * onActivityResult and is dropped.
     */
    private int nextRequestId                           = 100;

    /**
     * 实现登录接口
     * @param callback
     * @param forceAuth
     */
    @Override
    public void login(AccountAuthHelper.AuthLoginListener callback, boolean forceAuth) {
        // Each call gets its own request code and helper, cached before requestAuthToken runs so a
        // result arriving through onActivityResult can find it. For example, the first call uses
        // 100, and the sixth uses 105 and evicts 100.
        if (PatchProxy.proxy(new Object[]{callback, Byte.valueOf(forceAuth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 652, new Class[]{AccountAuthHelper.AuthLoginListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
       Log.i("PersonalCenterActivity","LoginFlymeAccount: ");
        // 1. 生成唯一 requestCode
        final int requestCode = nextRequestId++;
        // 2. 包装回调
        final AccountAuthHelper helper = new AccountAuthHelper(this, requestCode, forceAuth);
        requestCache.put(requestCode, helper);
        helper.requestAuthToken(true, callback);
    }

    /**
     * Code 65535 is the return from the permission screen opened by requestAccountPermission and
     * is not looked up in requestCache. Any other code goes to the cached helper of that login,
     * and codes with no helper are ignored; super is called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 653, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 65535) {
            this.checkSelfPermission("android.permission.GET_ACCOUNTS");
        } else {
            AccountAuthHelper helper = this.requestCache.get(requestCode);
            if (helper != null) {
                helper.onActivityResult(resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives the results of manual and post-login syncs and moves them to the main thread
     * through uiHandler. Any result that arrives within 1000 ms of the sync tap is held back.
     */
    private ResultListener syncListener = new ResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResult(final PedoAccount pedoRecord, final int errorCode) {
            if (PatchProxy.proxy(new Object[]{pedoRecord, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 664, new Class[]{PedoAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // For example, a result 300 ms after the tap is applied 1000 ms later, keeping the
            // spinning icon visible for about 1.3 s. A result 2000 ms after the tap is posted at
            // once.
            long delayMillis = System.currentTimeMillis() - lastSyncClickTime;
            if (delayMillis < 1000) {
                uiHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 665, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        handleSyncResult(pedoRecord, errorCode);
                    }
                }, 1000);
            } else {
                uiHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 666, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        handleSyncResult(pedoRecord, errorCode);
                    }
                });
            }
            Logger.debug("PersonalCenterActivity", "onSynFinished");
        }
    };

    /**
     * Skipped if the activity is finishing or destroyed; otherwise it adopts the record returned
     * by the sync and picks the outcome by error code. Code 0 refreshes the target summary and
     * last-sync text. Code 10000 shows the fail text plus a dialog whose button opens system
     * settings, and any other code shows only the fail text.
     */
    private void handleSyncResult(PedoAccount pedoRecord, int errorCode) {
        if (PatchProxy.proxy(new Object[]{pedoRecord, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 654, new Class[]{PedoAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDestroyed() && !isFinishing()) {
            this.pedoRecord = pedoRecord;
            if (errorCode == 0) {
                mMotionTargetLayout.getSummaryView().setText(getString(R.string.pedometer_steps, this.pedoRecord.getTarget()));
                updateLastSyncText();
            } else if (errorCode == 10000) {
                mDataSyncText.setText(R.string.personal_sync_fail_text);
                new flyme.support.v7.app.AlertDialog.Builder(this).a(R.string.pedo_network_error).b(android.R.attr.alertDialogIcon).a(R.string.pedo_network_settting, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                    }
                }).b(R.string.dialog_cancel, null).b().show();
            } else {
                mDataSyncText.setText(R.string.personal_sync_fail_text);
            }
            // Every outcome stops the spinning icon and re-enables the sync row that was disabled
            // when the sync began.
            mDataSyncIcon.clearAnimation();
            mDataSyncView.setClickable(true);
        }
    }

}
