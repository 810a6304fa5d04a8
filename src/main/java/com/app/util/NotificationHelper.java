/*
 * Posts a notification that, when tapped, opens the given activity with an updateApp extra set to
 * true. The NotificationManager is fetched on the first call and kept in a static field for later
 * calls.
 */
package com.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.app.zzhy.R;
import com.app.shop.activity.main.MainActivity;

/**
 * 发出通知辅助类
 */
public class NotificationHelper {
    private static NotificationManager notificationManager;

    // 发出通知
    @SuppressWarnings("deprecation")
    public static void showNotification(Context context, int notificationId,
                                        CharSequence text, Class<MainActivity> cls) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Auto-cancel removes the notification once tapped; posting again with the same
        // notificationId replaces the earlier one.
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentText(text)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getText(R.string.memo))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Intent intent = new Intent(context, cls);
        // The extra lets the opened activity see that this launch came from the notification.
        intent.putExtra("updateApp", true);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK));

        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }
}
