/*
 * Builds a month of synthetic hourly step records and bulk-inserts them through the step content
 * provider on a background thread. insertTestData starts the thread, which marks StepProvider as
 * in a large insert and calls createTestData. It then hands the list to insertRecords, posts a
 * message with what = 2 to the supplied handler and clears the large-insert mark. The context and
 * handler given to the constructor are the only state, and that thread reads both.
 */
package com.meizu.net.pedometer.debug;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meizu.net.pedometer.provider.StepProvider;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.manager.model.StepRecord;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Utility class for inserting test data into the step counter database.
 */
public class TestDataInserter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used from the worker thread to reach the content resolver, the account and the StepProvider
     * large-insert flag.
     */
    private Context context;
    /**
     * Receives the what = 2 message from the worker thread; handleMessage then runs on the
     * handler's own looper thread, not on the worker.
     */
    private Handler handler;

    public TestDataInserter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Starts a background thread to insert test data into the step counter database.
     * Creates hourly records for every day of the current month.
     */
    public void insertTestData() {
        // Every method here first consults PatchProxy and returns early, with the proxy's result
        // where a value is returned, when isSupported is set, skipping the normal body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Set before any record is built and cleared as the last step, so the flag
                // brackets the whole create-and-insert sequence.
                StepProvider.setLargeDataInsert(true, TestDataInserter.this.context);
                System.currentTimeMillis();
                List<StepRecord> listCreateTestData = createTestData();
                long jCurrentTimeMillis = System.currentTimeMillis();
                Logger.debug("Pedo_DbTest", "createTestData spend time:    size: " + listCreateTestData.size() + "   " + (System.currentTimeMillis() - jCurrentTimeMillis));
                insertRecords(listCreateTestData);
                Logger.debug("Pedo_DbTest", "insert spend time:    size: " + listCreateTestData.size() + "   " + (System.currentTimeMillis() - jCurrentTimeMillis));
                // The message carries only what = 2, so the handler must recognise that code. It
                // is sent even when insertRecords returned early or swallowed an exception.
                Message message = new Message();
                message.what = 2;
                TestDataInserter.this.handler.sendMessage(message);
                Logger.debug("Pedo_DbTest", "sendMessage");
                StepProvider.setLargeDataInsert(false, TestDataInserter.this.context);
            }
        }).start();
    }

    private void insertRecords(List<StepRecord> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 427, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The account is fetched once, but getUid is read again for each record in the loop below.
        PedoAccount account = PedoManager.getInstance(this.context).getAccount();
        if (list == null || list.size() == 0) {
            return;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (StepRecord stepRecord : list) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", Long.valueOf(stepRecord.getTime()));
            contentValues.put("count", Integer.valueOf(stepRecord.getCount()));
            // Every inserted row starts with status 0.
            contentValues.put("status", 0);
            String uid = account.getUid();
            // A null or empty uid leaves the column out of the row rather than storing an empty
            // value.
            if (!TextUtils.isEmpty(uid)) {
                contentValues.put("uid", uid);
            }
            // withYieldAllowed(true) marks each insert as a point where the provider may yield its
            // transaction during this long batch of rows.
            operations.add(ContentProviderOperation.newInsert(StepProvider.STEP_COUNT_URI).withValues(contentValues).withYieldAllowed(true).build());
        }
        try {
            // Both exception types are printed and swallowed, so the caller cannot tell whether
            // the batch was applied.
            this.context.getContentResolver().applyBatch("com.meizu.net.pedometer", operations);
        }  catch (RemoteException e3) {
            e3.printStackTrace();
        } catch (OperationApplicationException e4) {
            e4.printStackTrace();
        }
    }


    /**
     * 创建测试数据。这个方法会生成当前月份每天每小时的步数数据。
     * 每小时的步数值为当天日期+小时数*10。
     * 
     * @return 包含测试数据的StepRecord列表，每小时一条记录
     */
    private List<StepRecord> createTestData() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0], List.class);
        if (patchProxyResultProxy.isSupported) {
            return (List) patchProxyResultProxy.result;
        }
        ArrayList records = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, and that value is used unchanged for both the day count and the
        // timestamp.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int daysInMonth = DateUtil.getDaysInMonth(year, month);
        // Produces one record per hour of each day, so a 30-day month yields 30 × 24 = 720
        // records.
        for (int day = 1; day <= daysInMonth; day++) {
            for (int hour = 0; hour <= 23; hour++) {
                // The time is the digits yyyyMMddHH00 parsed to a long, not epoch millis. For
                // example, month index 4, day 7 and hour 9 give the year followed by 04070900,
                // with count 9 * 10 + 7 = 97.
                StringBuilder sb = new StringBuilder();
                sb.append(year);
                sb.append(padTwoDigits(month));
                sb.append(padTwoDigits(day));
                sb.append(padTwoDigits(hour));
                sb.append("00");
                records.add(new StepRecord(Long.parseLong(sb.toString()), (hour * 10) + day));
            }
        }
        return records;
    }

    private String padTwoDigits(int i) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 430, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResultProxy.isSupported) {
            return (String) patchProxyResultProxy.result;
        }
        // Only values below 10 get a leading zero. The 0..31 values used here always give two
        // digits; larger values pass through unpadded.
        if (i < 10) {
            return "0" + i;
        }
        return "" + i;
    }
}
