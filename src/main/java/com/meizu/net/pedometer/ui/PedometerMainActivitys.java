/*
 * Main step-counter screen. On creation it either shows an unsupported-device dialog, redirects to
 * a splash or enable page and finishes, or builds a ViewPager of day pages with today's page at
 * position 65535. Step callbacks update today's header while the screen is resumed, and a
 * minute-tick receiver is registered in onResume and removed in onPause. A background task decodes
 * the ring bitmaps and posts them back through mainHandler, so that handler must exist before the
 * pager is bound. Login requests are keyed by incrementing ids in a small LRU cache so
 * onActivityResult can route their results, and window-mode and inset listeners resize the content
 * view.
 */
package com.meizu.net.pedometer.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.meizu.common.widget.ContentToastLayout;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.AccountUIController;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.account.LoginFlymeAccountInterface;
import com.meizu.net.pedometer.article.ArticleListActivity;
import com.meizu.net.pedometer.network.BitmapCacheManager;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.PreferenceHelper;
import com.meizu.net.pedometer.util.SmallWindowUtils;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.util.TaskRunner;
import com.meizu.net.pedometer.view.DayStepPagerAdapter;
import com.meizu.net.pedometer.view.DayStepView;
import com.meizu.net.pedometerprovider.callback.PedometerCallback;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.StepListener;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.DisplayUtil;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.MinuteChangeReceiver;
import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;
import com.meizu.net.pedometerprovider.util.PedometerUtil;
import com.meizu.savior.PatchExecutor;
import com.meizu.savior.PatchManipulateImp;
import com.meizu.savior.SaviorCallBackSample;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

public class PedometerMainActivitys extends CommonActivity implements AccountUIController.LoginListener,
        LoginFlymeAccountInterface,
        SmallWindowUtils.WindowSizeListener,
        PedometerCallback, StepListener {
    private ViewPager viewPager = null;
    /**
     * Starts true and is cleared in onResume; onStepChanged and onHourChanged ignore callbacks
     * while it is set, so no live update reaches the pager while the screen is hidden.
     */
    private boolean isPaused = true;
    /**
     * Default goal, replaced by the account's goal in initTitlesAndDisabledView and whenever
     * checkDateChange finds a different goal, which also rebuilds the pager.
     */
    public int stepGoal = 5000;
    protected MinuteChangeReceiver minuteReceiver = null;
    private ContentToastLayout disabledToast;
    /**
     * Set false when onCreate hands off to the splash or enable page and finishes; onPause and
     * onDestroy then skip the pager, refresh and bitmap work for objects that were never created.
     */
    private boolean shouldKeepPage = true;
    /**
     * Cleared only when the device lacks step counting; onResume, onPause and onDestroy check it
     * because the pager and disabled toast are never built in that case.
     */
    private boolean isPedoSupported = true;
    private String todayText, yesterdayText;
    DayStepPagerAdapter pagerAdapter;
    private Handler mainHandler;
    private Bitmap circleBgBitmap;
    private Bitmap highLightBitmap;
    private Bitmap headBitmap;
    private Bitmap headShadowBitmap;
    /**
     * Set when the intent asks for wallet authorisation and consumed once by onLoginChanged;
     * walletTaskId stays -1 when the intent carries no task id.
     */
    private boolean isWalletTaskPending = false;
    private int walletTaskId = 0;
    /**
     * Date seen by the last checkDateChange; lastYear 0 marks that no check has run yet, so the
     * first check only records the date.
     */
    int lastYear = 0;
    int lastDayOfYear = 0;
    /**
     * Holds up to 5 auth helpers keyed by request id; a sixth login evicts the least recently used
     * helper, and a later result for that id is dropped in onActivityResult.
     */
    LruCache<Integer, AccountAuthHelper> subPageCache = new LruCache<>(5);
    /**
     * Next login request id, starting at 200 and increasing by one per login call.
     */
    private int nextPageId = 200;
    /**
     * Counts ACTIVITY_RECOGNITION refusals, from the system prompt or from cancelling the
     * explanatory dialog; at 2 or more onResume shows that dialog instead of the system prompt.
     */
    private int permissionDeniedCount = 0;
    private com.meizu.common.app.c snackToast = null;
    /**
     * Re-evaluates the binding toast whenever the login state changes; registered in onResume and
     * removed in onPause.
     */
    FlymeAccountManager.AccountStateListener stepStateListener = new FlymeAccountManager.AccountStateListener() {
        @Override
        public void onLoginStateChanged(boolean loggedIn) {
            showBindingToastIfNeeded(PedometerMainActivitys.this);
        }
    };

    /**
     * isAttached decides whether the binding toast can be shown at once; otherwise
     * pendingToastShow defers it until the window next gains focus.
     */
    private boolean isAttached = false;
    private boolean pendingToastShow = false;

    private View.OnClickListener pageClickListener;
    private DayStepView.ArticleClickListener articleClickListener;

    private AccountUIController accountController;
    private boolean showGuide;
    /**
     * Last window-mode value seen by onLayoutChanged, so the content is resized only when the mode
     * flips.
     */
    private boolean lastLayoutState = false;
    private View pedometerLayout;
    /**
     * Forwards every decor-view layout change to onLayoutChanged; added at the end of onCreate and
     * removed in onDestroy.
     */
    private final View.OnLayoutChangeListener layoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    PedometerMainActivitys.this.onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);

    @Override
    public int getPageId() {
        return 10012;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置底部导航栏颜色
        StatusBarUtils.setNavigationBarColor(getWindow(), getColor(R.color.app_navigation_bar_color), true);
        super.onCreate(savedInstanceState);

        requestInsetsPadding();

        // The patch executor starts only once the policy dialog no longer needs to be shown.
        if (!PolicyDialogs.shouldShowCtaDialog(this))
            startPatchExecutor();

        flyme.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.b(false);
            setActionBarDivider(false);
        }

        // Without step-counting support the layout is set only as a backdrop for the dialog, and
        // the method returns before any pager, handler or listener is created.
        if (!PedometerUtil.isPedoSupport(this)) {
            isPedoSupported = false;
            setContentView(R.layout.activity_pedometer_main);
            applyStatusBar();
            showUnsupportedDialog();
            return;
        }

        TaskRunner.getInstance().execute(() -> syncAccountInfo());
        // Below Android Q the activity-recognition permission is not requested at runtime, so
        // counting starts at once; otherwise it waits for a grant handled in onResume,
        // onRequestPermissionsResult or onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            startPedoCount();
        }
        // Launches marked as coming from another page skip both the splash redirect and the
        // policy-update check.
        boolean bubu = getIntent().getBooleanExtra("isFromOtherPage", false);
        // Calling finish inside onCreate sends the activity straight to onDestroy without onResume
        // or onPause, and shouldKeepPage false keeps onDestroy away from the uninitialised pager
        // state.
        if (!PedoUtil.isSplashShown() && PedoSettings.getInstance().isSplashAdOpen() && !bubu) {
            shouldKeepPage = false;
            SplashActivity.start(PedometerMainActivitys.this);
            finish();
            return;
        }

        if (!bubu && shouldCheckCtaUpdate() && !PolicyDialogs.shouldShowCtaDialog(PedometerMainActivitys.this)) {
            PolicyDialogs.checkPolicyUpdate(PedometerMainActivitys.this);
        }

        if (!PedoUtil.isGuideActivityShown()) {
            shouldKeepPage = false;
            PedometerUtil.startEnablePage(this);
            finish();
            return;
        }
        // Reaching this point with the policy dialog still pending stores both policy preferences
        // as false and notifies the policy listeners.
        if (PolicyDialogs.shouldShowCtaDialog(PedometerMainActivitys.this)) {
            PolicyDialogs.savePolicyPrefs(PedometerMainActivitys.this, false, false);
            PolicyDialogs.notifyListener();
        }

        // Flags are handled before the layout is set; a wallet auth flag creates the account
        // controller and starts login here.
        handleIntentFlags(getIntent());
        setContentView(R.layout.activity_pedometer_main);

        pedometerLayout = findViewById(R.id.pedometer_main_page_layout);

        // It must be created before initTitlesAndDisabledView, because binding the pager starts a
        // background bitmap load that posts its result back through this handler.
        mainHandler = new Handler();  // 初始化主线程Handler
        initTitlesAndDisabledView();
        // The intent action may open the data chart or the personal center on top of this screen.
        handleIntentAction(getIntent());

        TaskRunner.getInstance().execute(() -> flushStepData());
        reserved();

        SmallWindowUtils.addListener(this);
        SmallWindowUtils.updateWindowMode(getResources().getConfiguration(), this);
        // Together with the configuration-change hook, this checks the window mode on every layout
        // pass of the decor view.
        getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
    }


    private void syncAccountInfo() {
        PedoUtil.enableComponents(PedometerMainActivitys.this, null);
    }

    private static void flushStepData() {
        NetWorkManager.getInstance().getBubuSwitch();
    }

    /**
     * Returns false on the very first call, when it stores the flag, and true on every later call,
     * so the policy-update check is skipped on first launch; with no preferences it returns false.
     */
    private static boolean shouldCheckCtaUpdate() {
        SharedPreferences pre = PreferenceHelper.getInstance().useDefaultName().getPreferences();
        if (pre == null)
            return false;

        if (!pre.getBoolean("should_check_cta_update", false)) {
            PreferenceHelper.getInstance().getEditor().putBoolean("should_check_cta_update", true).apply();
            return false;
        }
        return true;
    }

    /**
     * Repeats the flag and action handling for intents delivered to an existing instance.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentFlags(intent);
        handleIntentAction(intent);
        reserved();
    }

    private void startPatchExecutor() {
        PatchExecutor patchExecutor = new PatchExecutor(getApplicationContext(),
                new PatchManipulateImp(), new SaviorCallBackSample());
        patchExecutor.start();
    }

    /**
     * walletTaskId is overwritten on every intent, -1 when the extra is absent, while
     * isWalletTaskPending changes only when the flag extra is present: the wallet auth value sets
     * it and any other value clears it.
     */
    private void handleIntentFlags(Intent intent) {
        if (intent == null) {
            return;
        }
        String flagStr = intent.getStringExtra("com.meizu.net.pedometer.action_main_page_flag");
        intent.getStringExtra("_src_app_");
        intent.getStringExtra("_src_page_");
        walletTaskId = intent.getIntExtra("com.meizu.net.pedometer.task_id_from_wallet", -1);
        if (flagStr != null) {
            if (flagStr.equals("com.meizu.net.pedometer.action_main_page_flag_doauth_for_wallet")) {
                initStepHelper();
                accountController.startLogin();
                isWalletTaskPending = true;
            } else {
                isWalletTaskPending = false;
            }
        }
    }

    private void handleIntentAction(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("com.meizu.net.pedometer.action_main_page_sub_page_data_chart")) {
                openDataChart(true);
            } else if (action.equals("com.meizu.net.pedometer.action_main_page_sub_page_personal_center")) {
                PedometerUtil.startPersonalCenter(PedometerMainActivitys.this);
            }
        }
    }

    /**
     * Must run after setContentView: it looks up the disabled toast and the pager, reads the
     * account's step goal, and creates the click listeners before the adapter that receives them
     * is built.
     */
    private void initTitlesAndDisabledView() {
        todayText = getResources().getString(R.string.today);
        yesterdayText = getResources().getString(R.string.yesterday);

        disabledToast = findViewById(R.id.pedometer_disabled);
        // Tapping the disabled notice opens the personal center.
        disabledToast.setText(AppResources.getString(R.string.pedo_disabled_open));
        disabledToast.setToastType(1);

        disabledToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PedometerUtil.startPersonalCenter(PedometerMainActivitys.this);
            }
        });
        PedoAccount account = PedoManager.getInstance(this).getAccount();
        if (account != null) {
            stepGoal = account.getStepGoal();
        }
        initClickListeners();
        setupViewPager();
    }

    private void setupViewPager() {
        Logger.debug("PedometerMainActivitys", "initViewPager");
        viewPager = findViewById(R.id.step_counter_viewpager);
        bindViewPagerAdapter(true);
    }

    /**
     * Builds a fresh adapter on every call, moves to position 65535 and binds a new today view
     * under that index, so both the first build and reloadPage land on today's page. Old
     * page-change listeners are cleared first so a rebuilt adapter does not leave the previous one
     * attached.
     */
    private void bindViewPagerAdapter(boolean showGuide) {
        Logger.debug("PedometerMainActivitys", "initViewPager");
        pagerAdapter = new DayStepPagerAdapter(this, pageClickListener, stepGoal, showGuide, articleClickListener);
        pagerAdapter.setArticleLayoutVisible(showGuide);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(65535);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pagerAdapter);
        pagerAdapter.setHeaderTitles(todayText, yesterdayText);

        DayStepView dayview = new DayStepView(this, 0, pageClickListener, todayText, yesterdayText, stepGoal, true);
        dayview.setId(65535);
        dayview.setArticleLayoutClickListener(articleClickListener);
        pagerAdapter.bindPageView(65535, dayview);

        // Bitmap decoding runs on a TaskRunner thread; the bitmaps reach the adapter only through
        // mainHandler.
        TaskRunner.getInstance().execute(() -> loadCircleBitmaps());
        Logger.debug("PedometerMainActivitys", "initViewPager done");
    }

    /**
     * Decodes the four ring bitmaps off the main thread, then posts applyCircleBackground to the
     * handler created on the main thread in onCreate.
     */
    private void loadCircleBitmaps() {
        // 加载资源
        circleBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_bg);
        highLightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_high_light);
        headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_head);
        headShadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_head_shadow);
        mainHandler.post(() -> applyCircleBackground());
    }

    private void applyCircleBackground() {
        // Hands the bitmaps to the adapter only when the handler's looper is the main looper, so
        // the adapter is touched on the UI thread.
        if (mainHandler.getLooper() == Looper.getMainLooper()) {
            Log.e("PedoDebug", "\u7576\u524d\u662f\u4e3b\u7dab\u7a0b\uff0c\u8a2d\u7f6e\u80cc\u666f\u8cc7\u6e90");

            pagerAdapter.setBitmaps(circleBgBitmap, highLightBitmap, headBitmap, headShadowBitmap);
        }
    }

    /**
     * Registers this activity for step callbacks; onDestroy removes it only when shouldKeepPage
     * and isPedoSupported both hold, the same cases in which this runs.
     */
    private void initClickListeners() {
        PedoManager.getInstance(this).addStepListener(this);
        // Tapping a page returns the pager to today's page.
        pageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                scrollToStepPage();
            }
        };

        articleClickListener = new DayStepView.ArticleClickListener() {
            @Override
            public void onArticleClick() {
                Intent intent = new Intent(PedometerMainActivitys.this, ArticleListActivity.class);
                startActivity(intent);
            }
        };
    }


    /**
     * A live step count updates today's header only while the screen is resumed.
     */
    @Override
    public void onStepChanged(int newStep) {
        if (!isPaused) {
            Logger.debug("PedometerMainActivitys", "onStepChanged = " + newStep);
            pagerAdapter.updateTodayHeader(newStep);
        }
    }

    /**
     * A sync updates the header and reloads today's hourly data even while paused.
     */
    @Override
    public void onStepSynced(int newStep) {
        pagerAdapter.updateTodayHeader(newStep);
        pagerAdapter.loadTodayHours();
    }

    /**
     * Acts only when the current minute is 0: at 00:00 the whole pager is rebuilt for the new day,
     * and at any other full hour only today's hourly data reloads on the UI thread. For example, a
     * call at 14:00 reloads the hours and a call at 14:01 does nothing.
     */
    @Override
    public void onHourChanged() {
        if (isPaused) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.MINUTE) == 0) {
            if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                reloadPage(true);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagerAdapter.loadTodayHours();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("PedoDebug", "MainAC onResume time = " + System.currentTimeMillis());
        if (!isPedoSupported) {
            return;
        }
        isPaused = false;
        // Cancels the delayed refresh of today that onPause scheduled on the same handler.
        pagerAdapter.cancelRefresh(mainHandler);
        disabledToast.setVisibility(View.GONE);

        // Date and goal are compared on a worker thread; the resulting UI work is sent back with
        // runOnUiThread.
        TaskRunner.getInstance().execute(() -> checkDateChange());

        // Does nothing when a receiver is already held, so repeated resumes register only one
        // receiver.
        registerMinuteReceiver();
        if (isPedoSupported) {
            showBindingToastIfNeeded(this);
            FlymeAccountManager.getInstance().addListener(stepStateListener);
        }
        // The binding toast is force-hidden 3 seconds after each resume.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSnackToast(true);
            }
        }, 3000L);

        // With permissionDeniedCount at 0 or 1 the system prompt is requested under code 10086;
        // after two refusals the explanatory dialog appears instead. For example: deny, resume,
        // deny, resume shows the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION);
            if (PackageManager.PERMISSION_GRANTED != permissionCheck) {
                if (permissionDeniedCount >= 2) {
                    showActivityPermissionDialog(this);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 10086);
                }
            }
        }
        // The observed navigation-bar height is turned into bottom padding by applyBottomPadding.
        StatusBarUtils.observeNavigationBarHeight(this, padding -> applyBottomPadding(padding));
    }

    /**
     * The first run only records the date. Later, a change of year, day of year or step goal (the
     * account's goal, 5000 without an account) rebuilds the pager; otherwise only today's page
     * reloads. For example, a stored day 100 against a current day 101 rebuilds, while the same
     * day and goal only refresh today.
     */
    private void checkDateChange() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int stepGoalToday = 5000;
        PedoAccount account = PedoManager.getInstance(this).getAccount();
        if (account != null) {
            stepGoalToday = account.getStepGoal();
        }
        if (lastYear != 0) {
            if (lastYear != year || lastDayOfYear != dayOfYear || stepGoalToday != stepGoal) {
                stepGoal = stepGoalToday;
                runOnUiThread(() -> reloadOnNewDay());
            } else {
                runOnUiThread(() -> notifyStepViewChanged());
            }
        }
        lastYear = year;
        lastDayOfYear = dayOfYear;
    }

    private void reloadOnNewDay() {
        reloadPage(true);
    }

    private void notifyStepViewChanged() {
        pagerAdapter.reloadToday();
    }

    /**
     * Bottom padding is 40dp in pixels minus the navigation-bar height; if 40dp is 120 px and the
     * bar is 48 px, the padding is 72.
     */
    private void applyBottomPadding(Integer padding) {
        float bottom = DisplayUtil.systemDpToPx(40);
        pedometerLayout.setPadding(0, 0, 0, (int) (bottom - padding));
    }

    /**
     * Stops live step updates and the minute receiver and has the adapter schedule a refresh of
     * today on mainHandler, which onResume cancels again; skipped when onCreate never built the
     * pager.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (shouldKeepPage && isPedoSupported) {
            isPaused = true;
            unregisterMinuteReceiver();
            pagerAdapter.scheduleRefreshToday(mainHandler);
        }
        if (isPedoSupported) {
            FlymeAccountManager.getInstance().removeListener(stepStateListener);
        }
    }

    /**
     * Resets the pager state and rebinds a new adapter, so every page view is recreated with the
     * current step goal.
     */
    private void reloadPage(boolean showGuide) {
        Logger.debug("PedometerMainActivitys", "reloadPage");
        resetViewPagerState();
        bindViewPagerAdapter(showGuide);
    }

    /**
     * ACTION_TIME_TICK is delivered once per minute and only to receivers registered at runtime,
     * which is why it is registered here rather than declared statically.
     */
    public void registerMinuteReceiver() {
        if (minuteReceiver == null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            minuteReceiver = new MinuteChangeReceiver(this);
            registerReceiver(minuteReceiver, filter);
        }
    }

    /**
     * Clears the field so a later registerMinuteReceiver registers afresh, and a second call does
     * nothing.
     */
    public void unregisterMinuteReceiver() {
        if (minuteReceiver != null) {
            unregisterReceiver(minuteReceiver);
            minuteReceiver = null;
        }
    }

    /**
     * Writes a private ViewPager field by reflection and then clears the adapter's pages; used
     * before rebuilding the adapter and before jumping back to today's page.
     */
    private void resetViewPagerState() {
        Logger.debug("PedometerMainActivitys", "");
        try {
            Field mScrollingCacheField = ViewPager.class.getDeclaredField("");
            mScrollingCacheField.setAccessible(true);
            mScrollingCacheField.set(viewPager, true);
            pagerAdapter.clearPages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("PedometerMainActivitys", "moveANR done");
    }

    /**
     * Share sends the current page's day offset, the ring's current value truncated to int, the
     * goal and the page's distance and calorie text; nothing is shared when the adapter has no
     * current view.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.share_step) {
            DayStepView dayView = pagerAdapter.getCurrentView();
            if (dayView != null) {
                PedometerUtil.startShare(this, "test",
                        102,
                        dayView.getDayBefore(),
                        (int) (dayView.circlePageView.currentValue),
                        stepGoal,
                        dayView.distanceText,
                        dayView.calorieText);
            }
        } else if (id == R.id.date_data) {
            openDataChart(false);
        } else if (id == R.id.settings) {
            PedometerUtil.startPersonalCenter(PedometerMainActivitys.this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void openDataChart(boolean isShowFirst) {
        PedometerUtil.startDataChart(PedometerMainActivitys.this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pedometer_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pending handler work is removed first so posted bitmap, refresh or toast callbacks do not
     * run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        // Bitmaps and the step listener exist only when onCreate got past its redirects, hence the
        // same guard as onPause.
        if (shouldKeepPage && isPedoSupported) {
            if (circleBgBitmap != null) {
                circleBgBitmap.recycle();
                circleBgBitmap = null;
            }
            if (highLightBitmap != null) {
                highLightBitmap.recycle();
                highLightBitmap = null;
            }
            if (headBitmap != null) {
                headBitmap.recycle();
                headBitmap = null;
            }
            PedoManager.getInstance(this).removeStepListener(this);
        }

        // The account controller exists only if a login was started; detaching it here lets it
        // drop its reference to this activity.
        if (accountController != null) {
            accountController.detach(this);
            accountController = null;
        }

        hideSnackToast(true);
        BitmapCacheManager.getInstance(this).clearCache();
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        SmallWindowUtils.removeListener(this);
        getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * No-op when today's page is already current; otherwise the pager state is reset before
     * jumping back to position 65535.
     */
    public void scrollToStepPage() {
        if (viewPager.getCurrentItem() == 65535)
            return;

        resetViewPagerState();
        viewPager.setCurrentItem(65535);
    }

    private void startPedoCount() {
        Log.d("PedometerMainActivitys", "startPedoCount");
        PedometerBroadcaster.sendStartStepBroadcast(this);
    }

    /**
     * Lazily creates and attaches the account controller once; every caller that starts login
     * calls this first, because the intent flags and the toast callback can run before any
     * controller exists.
     */
    private void initStepHelper() {
        if (accountController == null) {
            accountController = new AccountUIController(this, this);
            accountController.attach(this);
        }
    }

    /**
     * Each call takes the next id (200, 201, and so on), caches a new helper under it and requests
     * a token; onActivityResult finds the helper again by that id.
     */
    @Override
    public void login(AccountAuthHelper.AuthLoginListener listener, boolean silent) {
        int requestId = nextPageId++;
        AccountAuthHelper helper = new AccountAuthHelper(this, requestId, silent);
        subPageCache.put(requestId, helper);
        helper.requestAuthToken(true, listener);
    }

    /**
     * Code 65535 is the one openPermissionSettings uses: on return the permission is rechecked and
     * counting starts if granted. Any other code goes to the auth helper cached under it, if it is
     * still in the cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("PedometerMainActivitys", " onActivityResult requestCode:" + requestCode + " " + resultCode);
        if (requestCode == 65535) {
            if (checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                startPedoCount();
            }
        } else {
            AccountAuthHelper helper = subPageCache.get(requestCode);
            if (helper != null) {
                helper.onActivityResult(resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first login change after a wallet auth request acts on it: without a wallet task
     * id, or from a different task, the activity finishes; from the wallet's own task the
     * insurance page opens with the URL stored under bububao_switch, or the built-in default. The
     * binding toast is then hidden unless the session flag is set.
     */
    @Override
    public void onLoginChanged() {
        if (isWalletTaskPending) {
            isWalletTaskPending = false;
            if (walletTaskId == -1) {
                finish();
            } else if (getTaskId() == walletTaskId) {
                SharedPreferences pre = PreferenceHelper.getInstance().useDefaultName().getPreferences();
                String mInsuranceUrl = pre.getString("bububao_switch", "wallet://insurance.example/step/pedo");
                PedoUtil.openInsurancePage(this, mInsuranceUrl);
            } else {
                finish();
            }
        }
        hideSnackToast(false);
    }

    /**
     * Only the ACTIVITY_RECOGNITION entry of request 10086 is examined: a refusal raises
     * permissionDeniedCount and a grant starts counting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("PedometerMainActivitys", "onRequestPermissionsResult requestCode:" + requestCode +
                " permissions:" + Arrays.toString(permissions) + " grantResults:" + Arrays.toString(grantResults));
        if (requestCode == 10086) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACTIVITY_RECOGNITION.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionDeniedCount++;
                        Log.i("PedometerMainActivitys", "onRequestPermissionsResult android.permission.ACTIVITY_RECOGNITION reject " + permissionDeniedCount);
                    } else {
                        startPedoCount();
                    }
                    break;
                }
            }
        }
    }

    /**
     * The button wired here finishes the activity, since the screen has nothing to show without
     * step counting.
     */
    private void showUnsupportedDialog() {
        new flyme.support.v7.app.AlertDialog.Builder(this)
                .b(android.R.attr.alertDialogIcon)
                .a(R.string.tips_pedo_not_support)
                .a(R.string.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).a(false).c();
    }

    /**
     * Builds the toast only when none is held and the activity is not destroyed. Its callback
     * dismisses it, clears the field, starts login through the lazily created controller and
     * clears the account manager's sessionValid flag.
     */
    private void showSnackToast(Context context, String message) {
        if (snackToast == null && !isDestroyed()) {
            snackToast = new com.meizu.common.app.c(context);
            ContentToastLayout toastView = new ContentToastLayout(context);
            toastView.setToastType(0);
            toastView.setText(message);
            snackToast.a(toastView);
            snackToast.a(new com.meizu.common.app.c.b_2() {
                @Override
                public void a(com.meizu.common.app.c snackbar) {
                    snackbar.c();
                    snackToast = null;
                    initStepHelper();
                    accountController.startLogin();
                    FlymeAccountManager.getInstance().sessionValid = false;
                }
            });
            snackToast.a(true);
        }
    }

    /**
     * A forced call hides the toast regardless; otherwise it is hidden only while sessionValid is
     * false.
     */
    private void hideSnackToast(boolean forced) {
        if (snackToast != null && (forced || !FlymeAccountManager.getInstance().sessionValid)) {
            Log.d("PedometerMainActivitys", "hideSnackToastIfNeed");
            snackToast.c();
            snackToast = null;
        }
    }

    /**
     * While sessionValid is set the binding toast is shown, or deferred through pendingToastShow
     * when the window is not yet attached; when the flag is clear any shown toast is hidden.
     */
    private void showBindingToastIfNeeded(Context context) {
        if (FlymeAccountManager.getInstance().sessionValid) {
            if (isAttached) {
                showSnackToast(context, getResources().getString(R.string.toast_binding_flyme_accout));
            } else {
                pendingToastShow = true;
            }
        } else {
            hideSnackToast(false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    /**
     * On focus the deferred toast is retried, the content view is sized to the decor height, and
     * the menu item views get content descriptions; those views are looked up in the decor view
     * and may be absent, hence the null checks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingToastShow) {
            pendingToastShow = false;
            showBindingToastIfNeeded(this);

        }

        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            View content = decorView.findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = decorView.getHeight();
            content.setLayoutParams(params);


            View shareView = decorView.findViewById(R.id.share_step);
            if (shareView != null) {
                shareView.setContentDescription(getString(R.string.share_title));
            }

            View calendarView = decorView.findViewById(R.id.date_data);
            if (calendarView != null) {
                calendarView.setContentDescription(getString(R.string.cal_history));
            }
            View settingView = decorView.findViewById(R.id.settings);
            if (settingView != null) {
                settingView.setContentDescription(getString(R.string.personal_center_name));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * Cancelling counts as another refusal; the other button opens the permission settings page,
     * whose result is handled in onActivityResult.
     */
    private void showActivityPermissionDialog(Context context) {
        flyme.support.v7.app.AlertDialog.Builder aDialog = new flyme.support.v7.app.AlertDialog.Builder(context);
        aDialog.a(getString(R.string.activity_recognition_tag));
        aDialog.b(getString(R.string.activity_recognition_des));

        aDialog.b(context.getString(R.string.mc_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionDeniedCount++;
            }
        });
        aDialog.a(getString(R.string.permission_guide), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPermissionSettings(PedometerMainActivitys.this, Manifest.permission.ACTIVITY_RECOGNITION);
            }
        });
        aDialog.b().show();
    }

    /**
     * Started with request code 65535 so onActivityResult rechecks the permission on return; if no
     * activity handles the intent, the exception is only printed.
     */
    public static void openPermissionSettings(Activity activity, String permissionName) {
        Intent localIntent = new Intent("com.meizu.flyme.permissioncontroller.SHOW_APPSEC")
                .putExtra("style_full_lite", false)
                .putExtra("packageName", activity.getPackageName())
                .putExtra("permission", permissionName);
        try {
            activity.startActivityForResult(localIntent, 65535);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (snackToast != null && snackToast.a()) {
            snackToast.d();
            snackToast = null;
        }
    }

    /**
     * Configuration changes refresh the window mode so the listener callbacks see the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SmallWindowUtils.updateWindowMode(newConfig, this);
    }

    @Override
    public void onSizeChanged() {
        updateLayoutSize();
    }

    /**
     * In small-window mode the content takes the decor size and loses its bottom padding;
     * otherwise it fills its parent. Insets are applied afterwards on a posted runnable.
     */
    private void updateLayoutSize() {
        View content = findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = content.getLayoutParams();

        if (SmallWindowUtils.isWindowMode()) {
            params.height = SmallWindowUtils.getDecorViewHeight();
            params.width = SmallWindowUtils.getDecorViewWidth();
            pedometerLayout.setPadding(0, 0, 0, 0);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        content.setLayoutParams(params);
        postDecorViewInsets();
    }

    /**
     * lastLayoutState starts false, so the first layout pass in window mode resizes once; later
     * passes resize only when the mode flips.
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        SmallWindowUtils.updateWindowMode(getResources().getConfiguration(), this);

        boolean currentLayoutState = SmallWindowUtils.isWindowMode();
        if (lastLayoutState != currentLayoutState) {
            updateLayoutSize();
            lastLayoutState = currentLayoutState;
        }
    }

    /**
     * Posted so the insets are read after the pending layout pass has finished.
     */
    private void postDecorViewInsets() {
        View decorView = getWindow().getDecorView();
        decorView.post(() -> applyContentInsets(decorView));
    }

    /**
     * From Android R the navigation-bar bottom inset is used; earlier versions use the
     * system-window bottom inset only when stable insets exist, else 0. The result becomes the
     * content view's bottom padding.
     */
    private void applyContentInsets(View decorView) {
        int inset = 0;
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            inset = windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        } else {
            if (windowInsets.hasStableInsets()) {
                inset = windowInsets.getSystemWindowInsetBottom();
            }
        }
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, inset);
    }

    private void reserved() {

    }
}
