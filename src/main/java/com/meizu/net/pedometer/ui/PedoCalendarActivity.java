/*
 * Shows step history as a horizontal calendar of bars plus a matching step list, switching between
 * day, week and month periods from a title menu. onCreate starts a background HandlerThread.
 * setupLists then reads day records on it, turns each StepRecord into a PedoCalendarBean with
 * display labels, and builds both adapters on the UI thread. loadCalendarData repeats that
 * conversion for the period picked in the menu and refreshes the same adapters. Because a single
 * HandlerThread runs every load, loads finish in posting order. Selecting a bar calls onSelected,
 * which fills the steps, calories and distance texts.
 */
package com.meizu.net.pedometer.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.adapter.PedoCalendarAdapter;
import com.meizu.net.pedometer.adapter.StepListAdapter;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.bean.PedoCalendarBean;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.view.ActionBarUnfoldView;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.manager.model.StepRecord;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.DensityUtil;
import com.meizu.net.pedometerprovider.util.PedometerLog;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import flyme.support.v7.widget.n;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 计步：历史页面（日历界面）
 */
public class PedoCalendarActivity extends CommonActivity implements PedoCalendarAdapter.OnItemSelectedListener {
    /**
     * Passed to every PatchProxy.proxy call below; whenever the returned result reports
     * isSupported, the method returns that result, or nothing, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in setupLists on the UI thread and null until the first background day load
     * finishes, which is why the refresh in loadCalendarData checks it.
     */
    private PedoCalendarAdapter calendarAdapter;
    /**
     * Built from the same bean list as calendarAdapter, so the list and the calendar show the same
     * periods.
     */
    private StepListAdapter stepAdapter;
    /**
     * Read by updateEmptyState to work out how many calendar items fit across the screen; it must
     * be set before setupLists posts its load.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Written on whichever thread calls updateEmptyState and read later inside the Runnable posted
     * to emptyView; starts true.
     */
    private boolean showEmpty = true;

    /**
     * 推荐目标文本
     */
    private TextView targetText;

    /**
     * 其他文本
     */
    private TextView stepsText;
    private TextView distanceText;
    private TextView caloriesText;

    /**
     * 空视图
     */
    private View emptyView;

    /**
     * Kept as a field so loadCalendarData can scroll it to the selected position after a period
     * switch.
     */
    private RecyclerView hlistView;

    private n popup;

    /**
     * A single background thread and its Handler: every data load is posted here so records are
     * read off the UI thread, one task at a time. onDestroy nulls both.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    //日期类型
    private int selectType;
    /**
     * Compile-time constants, so they can serve as switch case labels; the same numbers are passed
     * to PedoUtil.getTodayDate and calendarAdapter.setDayOffset. selectType starts at 0, the day
     * period.
     */
    final int typeDay = 0, typeWeek = 1, typeMonth = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 531, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // ستاتوس بار 沉浸式
        StatusBarUtils.setStatusBarColor(PedoCalendarActivity.this.getWindow(),
                PedoCalendarActivity.this.getColor(R.color.app_bg_color), true);

        // Order matters below: initHandler must come before setupLists, which posts to handler,
        // and displayMetrics and setupViews must be ready before that post's UI step writes
        // targetText and calls updateEmptyState.
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_pedo_calendar);
        //初始化消息处理线程
        initHandler();
        // 获取显示信息
        displayMetrics = PedoUtil.getDisplayMetrics2();
        // 初始化actionbar
        initActionBar();
        // 初始化控件
        setupViews();
        // 初始化数据，设置大表与小表的逻辑
        hlistView = findViewById(R.id.pedo_calendar_hlist_view);
        ListView stepListView = findViewById(R.id.listView);
        // Loads today's day records in the background; later period loads from the menu reuse the
        // adapters this creates.
        setupLists(hlistView, stepListView);
    }

    /**
     * 初始化控件
     */
    private void setupViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 532, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        stepsText = findViewById(R.id.pedo_calendar_message_main_steps);
        distanceText = findViewById(R.id.pedo_calendar_message_main_distance);
        caloriesText = findViewById(R.id.pedo_calendar_message_main_calerio);
        // If creating or applying the typeface throws, the exception is swallowed and the three
        // texts keep their default typeface.
        try {
            Typeface typeface = Typeface.create("SFDIN-bold", Typeface.NORMAL);
            stepsText.setTypeface(typeface);
            distanceText.setTypeface(typeface);
            caloriesText.setTypeface(typeface);
        } catch (Exception e) {
        }

        emptyView = findViewById(R.id.pedo_calendar_empty_textview);
        targetText = findViewById(R.id.pedo_calendar_dash_target_text);
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 533, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The thread is named after this class, and getLooper is called only after start so
        // handler is bound to that thread's looper.
        handlerThread = new HandlerThread(PedoCalendarActivity.class.getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 初始化actionbar
     */
    private void initActionBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 534, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        flyme.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.b(true);
        actionBar.a(AppResources.getString(R.string.cal_history));
        // Only installs the period menu; no data load starts from here, since setupLists supplies
        // the initial data.
        setupTitleMenu();
        updateActionBar(false);
    }

    private int getTypeFromTitle(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 535, new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Maps a menu title back to a period by comparing it with the three title strings; a null
        // or unmatched title falls back to typeDay.
        if (title == null) {
            return typeDay;
        }
        if (title.equals(AppResources.getString(R.string.pedo_calendar_title_day))) {
            return typeDay;
        }
        if (title.equals(AppResources.getString(R.string.pedo_calendar_title_week))) {
            return typeWeek;
        }
        if (title.equals(AppResources.getString(R.string.pedo_calendar_title_month))) {
            return typeMonth;
        }
        return typeDay;
    }


    private void setupTitleMenu() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 536, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        final ActionBarUnfoldView unfoldView = new ActionBarUnfoldView(this, R.menu.pedo_calendar_title_menu);
        // A click shows the picked title, checks the item and reloads data for the period its
        // title maps to; it returns false in every case, including a null item.
        unfoldView.setOnMenuItemClickListener(new ActionBarUnfoldView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 554, new Class[]{MenuItem.class}, boolean.class);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }

                if (item == null) {
                    return false;
                }
                unfoldView.setTitle(item.getTitle().toString());
                item.setChecked(true);

                loadCalendarData(getTypeFromTitle(item.getTitle().toString()));

                return false;
            }
        });

        // The first menu item starts checked, and its title is the one shown in the action bar.
        Menu menu = unfoldView.getMenu();
        unfoldView.setCurrentMenuItem(menu.getItem(0));
        unfoldView.setTitle(menu.getItem(0).getTitle().toString());
        menu.getItem(0).setChecked(true);
        getSupportActionBar().a(16, 16);
        getSupportActionBar().a(unfoldView,
                new flyme.support.v7.app.ActionBar.d(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.END));

    }

    private void loadCalendarData(final int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 537, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 数据处理
        selectType = type;
        handler.post(new Runnable() {
            List<StepRecord> records;
            String label;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 555, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                // Each case fetches the records for the period that contains today's date for that
                // type.
                switch (type) {
                    case typeDay: {
                        records = PedoManager.getInstance(PedoApplication.getAppContext()).getDayRecords(PedoUtil.getTodayDate(typeDay));
                        label = AppResources.getString(R.string.lcanler_list_title_every_day);
                        break;
                    }
                    case typeMonth: {
                        records = PedoManager.getInstance(PedoApplication.getAppContext()).getMonthRecords(PedoUtil.getTodayDate(typeMonth));
                        label = AppResources.getString(R.string.lcanler_list_title_every_day);
                        break;
                    }
                    case typeWeek: {
                        records = PedoManager.getInstance(PedoApplication.getAppContext()).getWeekRecords(PedoUtil.getTodayDate(typeWeek));
                        label = AppResources.getString(R.string.lcanler_list_title_every_day);
                        break;
                    }
                }


                // Null records leave the calendar as it was; an empty list builds no beans, skips
                // updateEmptyState's work and still hands the empty list to the adapters.
                if (records != null) {
                    final List<PedoCalendarBean> beanList = new ArrayList<>();
                    for (int i = 0; i < records.size(); i++) {
                        PedoCalendarBean bean = new PedoCalendarBean();
                        bean.setSteps(records.get(i).getSteps());
                        bean.setOriginalTime(Long.toString(records.get(i).getDate()));
                        String timeFormat = null;
                        String time = null;
                        // Every record except the last two gets dates from formatDate, using the
                        // next record's key as the week end. The second-to-last gets yesterday,
                        // last week or last month, and the last gets today, this week or this
                        // month. With 5 records, indexes 0-2 use formatDate, 3 the previous label
                        // and 4 the current one; a single record gets only the current label.
                        if (i < records.size() - 2) {
                            time = formatDate(Long.toString(records.get(i).getDate()) , Long.toString(records.get(i + 1).getDate()), type, false);
                            timeFormat = formatDate(Long.toString(records.get(i).getDate()) , Long.toString(records.get(i + 1).getDate()), type, true);
                        } else if (i == records.size() - 2) {
                            time = getDateLabel(null, false, type);
                            timeFormat = time;
                        } else if (i == records.size() - 1) {
                            time = getDateLabel(null, true, type);
                            timeFormat = time;
                        }
                        // time is the short form built with isFormat false, timeFormat the long
                        // one built with isFormat true.
                        bean.setTimeFormat(timeFormat);
                        bean.setTime(time);
                        beanList.add(bean);
                    }

                    // Runs on the background thread; updateEmptyState posts its own visibility
                    // change to emptyView.
                    updateEmptyState(records);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 556, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The adapters do not exist until setupLists' UI step has run, so a
                            // refresh that arrives before then is dropped.
                            if (calendarAdapter == null) {
                                return;
                            }
                            calendarAdapter.setBeans(beanList);
                            // Reads selectType at run time, not the captured type, so it follows
                            // the latest menu pick.
                            calendarAdapter.setDayOffset(selectType);
                            stepAdapter.setItems(beanList);
                            hlistView.getLayoutManager().scrollToPosition(calendarAdapter.getSelectedPosition());
                        }
                    });
                }

            }
        });
    }

    //拼接格式化开始结束的时间
    private String formatDate(String timeStartStr, String timeEndStr, int type, boolean isFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeStartStr, timeEndStr, type, isFormat ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 538, new Class[]{String.class, String.class, int.class, boolean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Only an 8-character key is formatted; a null, empty or other-length key logs and returns
        // an empty string.
        if (!TextUtils.isEmpty(timeStartStr) && timeStartStr.length() == 8) {
            // The key's month is zero-based (DateUtil); the labels show it one-based.
            timeStartStr = String.valueOf(Long.parseLong(timeStartStr) + 100);
            // Worked example, key 20181017 made 20181117 by the step above: day mode gives 11/17,
            // or 11, month text, 17, day text when isFormat is true; month mode gives 2018/11, or
            // 2018, year text, 11, month text.
            StringBuilder timeStringBuilder = new StringBuilder();
            //拼接格式化开始结束的时间
            if (type == PedoCalendarActivity.this.typeDay) {
                timeStringBuilder.append(timeStartStr.substring(4, 6));
                if (isFormat) {
                    timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_month));
                    timeStringBuilder.append(timeStartStr.substring(6, 8));
                    timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_day));
                } else {
                    timeStringBuilder.append("/");
                    timeStringBuilder.append(timeStartStr.substring(6, 8));
                }
            } else if (type == PedoCalendarActivity.this.typeWeek) {

                // The week end is the day before the next record's key, already one-based.
                // Example: next key 20181024 gives November 23, so a week starting at 20181017
                // reads 17-23 in short form and 11, month, 17, day, -, 11, month, 23, day in long
                // form.
                String lastDateStr = getPreviousDateKey(timeEndStr);
                if (isFormat) {
                    // If the end key cannot be built, only the start day is shown, in both forms.
                    if (TextUtils.isEmpty(lastDateStr) || lastDateStr.length() != 8) {
                        timeStringBuilder.append(timeStartStr.substring(6, 8));
                    } else {
                        //11月18日-11月25日
                        timeStringBuilder.append(timeStartStr.substring(4, 6));
                        timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_month));
                        timeStringBuilder.append(timeStartStr.substring(6, 8));
                        timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_day));

                        timeStringBuilder.append("-");
                        timeStringBuilder.append(lastDateStr.substring(4, 6));
                        timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_month));
                        timeStringBuilder.append(lastDateStr.substring(6, 8));
                        timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_day));
                    }
                } else {
                    //18-25
                    if (TextUtils.isEmpty(lastDateStr) || lastDateStr.length() != 8) {
                        timeStringBuilder.append(timeStartStr.substring(6, 8));
                    } else {
                        timeStringBuilder.append(timeStartStr.substring(6, 8));
                        timeStringBuilder.append("-");
                        timeStringBuilder.append(lastDateStr.substring(6, 8));
                    }
                }
            } else if (type == PedoCalendarActivity.this.typeMonth) {
                //2018年11月 / 2018/11
                if (isFormat) {
                    timeStringBuilder.append(timeStartStr.substring(0, 4));
                    timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_year));
                    timeStringBuilder.append(timeStartStr.substring(4, 6));
                    timeStringBuilder.append(AppResources.getString(R.string.mc_date_time_month));
                } else {
                    timeStringBuilder.append(timeStartStr.substring(0, 4));
                    timeStringBuilder.append("/");
                    timeStringBuilder.append(timeStartStr.substring(4, 6));
                }
            }
            return timeStringBuilder.toString();
        }
        PedometerLog.logMessage("case:pedoCalendar date string length is null or not 6");
        return "";
    }

    //计算前一天的日期
    private String getPreviousDateKey(String date) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 539, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // A null, empty or non-8-character key returns null, which formatDate treats as having no
        // end date.
        if (!TextUtils.isEmpty(date) && date.length() == 8) {
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(4, 6));
            int day = Integer.parseInt(date.substring(6, 8));

            // Calendar.getInstance starts from the current time, so minutes and seconds keep their
            // current values; only the date part is read back below.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);

            // Steps back one day from the given date. The key's month is zero-based, as Calendar's
            // is; the result has it one-based (+ 1 below), as the labels show it.
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            //需转化成特定的字符串
            String stringTarget = Long.toString(Long.valueOf(DateUtil.formatTimestamp(calendar.getTimeInMillis(), true)));
            // The formatted timestamp is split at fixed positions, so it must be at least 8
            // characters long.
            int yearPre = Integer.valueOf(stringTarget.substring(0, 4));
            int monthPre = Integer.valueOf(stringTarget.substring(4, 6));
            int dayPre = Integer.valueOf(stringTarget.substring(6, 8));

            return yearPre
                    + PedoManager.getInstance(PedoApplication.getAppContext()).formatTwoDigits(monthPre + 1) + PedoManager.getInstance(PedoApplication.getAppContext()).formatTwoDigits(dayPre);
        }
        return null;
    }

    //获取在日历中显示的时间
    private String getDateLabel(String date, boolean isLast, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, isLast ? (byte) 1 : (byte) 0, type}, this, changeQuickRedirect, false, 540, new Class[]{String.class, boolean.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Every caller shown passes null for date; it is returned only when type matches none of
        // the three periods.
        String timeStr = date;
        //区分组的时间点文案
        //分别为今日、日昨天、本周、上周、本月、上月
        switch (type) {
            case typeDay:
                if (isLast) {
                    timeStr = AppResources.getString(R.string.pedo_calendar_today);
                } else {
                    timeStr = AppResources.getString(R.string.pedo_calendar_yesterday);
                }
                break;
            case typeWeek:
                if (isLast) {
                    timeStr = AppResources.getString(R.string.pedo_calendar_this_week);
                } else {
                    timeStr = AppResources.getString(R.string.pedo_calendar_last_week);
                }
                break;
            case typeMonth:
                if (isLast) {
                    timeStr = AppResources.getString(R.string.pedo_calendar_this_month);
                } else {
                    timeStr = AppResources.getString(R.string.pedo_calendar_last_month);
                }
                break;
            default:
                break;
        }

        return timeStr;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 543, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // 下拉框显示时，先关闭下拉框。
        if (popup != null && popup.e()) {
            popup.d();
        } else {
            // Otherwise the default back handling finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 544, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (handlerThread != null) {
            // quitSafely lets tasks already queued run before the looper stops; nulling handler
            // drops this activity's reference to it.
            handlerThread.quitSafely();
            handlerThread = null;
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 545, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The body is empty and does not call super, so the framework's default restore of saved view
     * state does not run.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 信息空状态处理
     */
    private void updateEmptyState(final List<StepRecord> stepBeanList) {
        if (PatchProxy.proxy(new Object[]{stepBeanList}, this, changeQuickRedirect, false, 546, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list changes nothing, so the empty view keeps its last visibility.
        if (stepBeanList != null && stepBeanList.size() > 0) {
            // countW is how many calendar items fit across the screen width less a 12 dp margin on
            // each side. Example: 1080 px wide, 12 dp = 36 px at density 3, item width 144 px:
            // (1080 - 72) / 144 = 7.
            final int countW = (displayMetrics.widthPixels - DensityUtil.dpToPx(PedoApplication.getAppContext(), 12.0F) * 2) / AppResources.getDimensionPixelOffset2(R.dimen.pedo_calendar_scroll_item_width);
            showEmpty = true;
            // The empty view shows only when the list holds exactly countW records and every one
            // has zero steps; any other size, or any nonzero step count, hides it.
            if (stepBeanList.size() == countW) {
                PedometerLog.logWithPrefix("PedoCalendarActivity", "showEmptyOrNot stepBeanList.size() == countW");

                for (int i = 0; i < stepBeanList.size(); i++) {
                    if (stepBeanList.get(i).getSteps() != 0) {
                        showEmpty = false;
                        break;
                    } else {
                        showEmpty = true;
                    }
                }
            } else {
                showEmpty = false;
            }
            // Posting to emptyView moves the visibility change onto the UI thread, since this
            // method is also called from handler's thread.
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 558, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (showEmpty) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 加载计数详情列表
     */
    private void setupLists(final RecyclerView hlist, final ListView stepListView) {
        if (PatchProxy.proxy(new Object[]{hlist, stepListView}, this, changeQuickRedirect, false, 547, new Class[]{RecyclerView.class, ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 559, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                // Always reads day records, matching selectType's starting value; labels are built
                // by the same rules as in loadCalendarData, with the day type.
                final List<StepRecord> records = PedoManager.getInstance(PedoApplication.getAppContext()).getDayRecords(PedoUtil.getTodayDate(typeDay));
                // Null records stop here, so the adapters are never created and later period
                // refreshes hit the null check in loadCalendarData.
                if (records == null) {
                    return;
                }
                final List<PedoCalendarBean> beanList = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    PedoCalendarBean bean = new PedoCalendarBean();
                    bean.setSteps(records.get(i).getSteps());
                    bean.setOriginalTime(Long.toString(records.get(i).getDate()));
                    String timeFormat = null;
                    String time = null;
                    if (i < records.size() - 2) {
                        time = formatDate(Long.toString(records.get(i).getDate()), Long.toString(records.get(i + 1).getDate()), PedoCalendarActivity.this.typeDay, false);
                        timeFormat = formatDate(Long.toString(records.get(i).getDate()), Long.toString(records.get(i + 1).getDate()), PedoCalendarActivity.this.typeDay, true);
                    } else if (i == records.size() - 2) {
                        time = getDateLabel(null, false, PedoCalendarActivity.this.typeDay);
                        timeFormat = time;
                    } else if (i == records.size() - 1) {
                        time = getDateLabel(null, true, PedoCalendarActivity.this.typeDay);
                        timeFormat = time;
                    }
                    bean.setTimeFormat(timeFormat);

                    bean.setTime(time);
                    beanList.add(bean);
                }

                // The account is read on the background thread; its step goal is used later on the
                // UI thread.
                final PedoAccount account = PedoManager.getInstance(PedoCalendarActivity.this).getAccount();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 560, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        calendarAdapter = new PedoCalendarAdapter(PedoCalendarActivity.this, beanList);
                        calendarAdapter.setListener(PedoCalendarActivity.this);
                        // Selects the last item, the one labelled today, before the adapter is
                        // attached, so the scroll below lands on it.
                        calendarAdapter.selectPosition(calendarAdapter.getItemCount() - 1, false);
                        calendarAdapter.setStepGoal(account.getStepGoal());
                        targetText.setText(String.valueOf(account.getStepGoal()));
                        hlist.setLayoutManager(new LinearLayoutManager(PedoCalendarActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        hlist.setAdapter(calendarAdapter);
                        hlist.getLayoutManager().scrollToPosition(calendarAdapter.getSelectedPosition());
                        stepAdapter = new StepListAdapter(PedoCalendarActivity.this, beanList);
                        stepListView.setAdapter(stepAdapter);
                        // Here updateEmptyState runs on the UI thread; its post still defers the
                        // visibility change to a later UI pass.
                        updateEmptyState(records);
                    }
                });
            }
        });
    }

    @Override
    public void onSelected(int position, boolean force) {
        if (PatchProxy.proxy(new Object[]{position, force ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 548, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        PedoCalendarBean bean = calendarAdapter.getBean(position);
        // A null bean for the position leaves the texts unchanged.
        if (bean == null) {
            return;
        }
        // The original key is parsed at fixed positions, so it must be at least 8 characters long.
        String date = bean.getOriginalTime();
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));

        // The key's month is zero-based, as Calendar uses.
        int monthLastDay = DateUtil.getLastDayOfMonth(year, month);

        int steps = bean.getSteps();
        // distance starts as the bean's steps; for week and month it is multiplied by the number
        // of days in that period before formatting.
        int distance = steps;

        switch (selectType) {
            case typeDay:
                break;
            case typeMonth:
                // A past month uses its length: 5000 steps in a 30-day month gives 150000. The
                // last item, the current month, uses today's day of the month instead, e.g. 15 on
                // the fifteenth.
                if (position != calendarAdapter.getItemCount() - 1) {
                    distance = steps * monthLastDay;
                } else {
                    Calendar cal = Calendar.getInstance();
                    int dayL = cal.get(Calendar.DAY_OF_MONTH);
                    distance = steps * dayL;
                }
                break;
            case typeWeek:
                // Past weeks use 7 days; the current week uses Calendar.DAY_OF_WEEK, which counts
                // Sunday as 1, so on a Wednesday 5000 steps give 20000.
                if (position != calendarAdapter.getItemCount() - 1) {
                    distance = steps * 7;
                } else {
                    Calendar c = Calendar.getInstance();
                    int daysLastWeek = c.get(Calendar.DAY_OF_WEEK);
                    distance = steps * daysLastWeek;
                }
                break;
        }
        // The cap applies after distance is computed, so only the steps and calories texts use the
        // capped value; 1200000 steps show as 999999.
        if (steps > 999999) {
            steps = 999999;
        }
        stepsText.setText(Integer.toString(steps));
        caloriesText.setText(PedoUtil.formatCalories(steps, PedoApplication.getAppContext()));
        distanceText.setText(PedoUtil.formatDistance(distance, PedoApplication.getAppContext()));
    }
}
