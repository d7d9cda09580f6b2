/*
 * Fluent wrapper around Notification.Builder for composing install notices: each with method sets
 * one field and returns the same object, and build finishes it. On API 26+ build also creates the
 * app status channel and assigns it to the notice. withProgress also tries, through reflection, to
 * switch a vendor builder field to a circular progress style.
 */
package com.common.advertise.plugin.download.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.advertise.plugin.log.Logger;
import com.meizu.reflect.ReflectHelper;

public class NotificationBuilder {
    private Context context;
    private Notification.Builder builder;

    public static NotificationBuilder create(Context context) {
        return new NotificationBuilder(context);
    }
    
    private NotificationBuilder(Context context) {
        this.context = context;
        builder = new Notification.Builder(context);
    }
    
    public NotificationBuilder withTime(long when) {
        builder.setWhen(when);
        return this;
    }
    
    public NotificationBuilder withSmallIcon(int id) {
        builder.setSmallIcon(id);
        return this;
    }
    
    public NotificationBuilder withTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }
    
    public NotificationBuilder withText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }
    
    public NotificationBuilder withProgress(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        applyCircleProgressStyle(builder);
        return this;
    }
    
    public NotificationBuilder withTicker(CharSequence ticker) {
        // Null or empty tickers are ignored, so callers can pass null to show no ticker.
        if (TextUtils.isEmpty(ticker)) return this;
        builder.setTicker(ticker);
        return this;
    }

    public NotificationBuilder withLargeIcon(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }
    
    public Notification build() {
        // createNotificationChannel runs on every build. Creating a channel again with the same id
        // keeps the existing channel's importance, so one channel is shared by every notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Q and later use high importance.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                importance = NotificationManager.IMPORTANCE_HIGH;
            }
            NotificationChannel channel = new NotificationChannel(
                    "advertise_app_status_channel", "应用状态更新消息", importance);
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId("advertise_app_status_channel");
        }
        // Below API 16 Notification.Builder has no build method, so the older getNotification is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    // Switches the Flyme notification builder to its circular progress style via reflection
    private static void applyCircleProgressStyle(Notification.Builder builder) {
        // Any failure, such as the field being absent on other builds, is logged and ignored,
        // leaving the standard progress bar set by setProgress.
        try {
            Object flymeBuilder = ReflectHelper.forClass(Notification.Builder.class)
                    .field("mFlymeNotificationBuilder").get(builder);
            ReflectHelper.forObject(flymeBuilder).method("setCircleProgressBar", boolean.class)
                    .invoke(flymeBuilder, true);
        } catch (Exception e) {
            Logger.logError("set progress circle style failed", e);
        }
    }
}
