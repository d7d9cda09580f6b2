package com.meizu.net.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.PedoManager;

import java.util.Calendar;

/**
 * The daily step reminder (action_push_standard, scheduled by PedoUtil.scheduleCheckAlarm for
 * 20:00): while push notifications are on, shows today's steps against the goal and schedules the
 * next day's reminder.
 */
public class PushAlarmReceiver extends BroadcastReceiver {

    /**
     * The next time the clock shows hour:00, today or else tomorrow.
     */
    public static long getNextTriggerTime(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.meizu.net.pedometer.action_push_standard".equals(intent.getAction())
                || !PedoSettings.getInstance().isPushNotificationOn() || PolicyDialogs.shouldShowCtaDialog(context)) {
            return;
        }
        PedoManager manager = PedoManager.getInstance(context);
        PedoUtil.showNotification(context, context.getString(R.string.app_name),
                context.getString(R.string.steps_reminder_text, Math.max(manager.getTodayStep(), 0), manager.getAccount().getStepGoal()), 1008);
        PedoUtil.scheduleCheckAlarm(context);
    }
}
