// Stand-in for Firebase Cloud Messaging's service: the host (a test or run) starts it with the message as intent extras.
package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;

/**
 * A message with a notification part is shown as a notification, as the SDK does while the app is
 * in the background: its tap opens the click_action activity, or else the launcher activity (with
 * the notification's link as data, as a link's intent filter there would), with the data payload
 * as extras. A data-only message goes to onMessageReceived. The intent action
 * NEW_TOKEN with the extra "token" delivers a token to onNewToken.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String FALLBACK_CHANNEL = "fcm_fallback_notification_channel";

    private static int nextNotificationId = 1;

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                RemoteMessage message = new RemoteMessage(intent.getExtras());
                if (message.getNotification() != null) {
                    showNotification(message);
                } else {
                    onMessageReceived(message);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification n = message.getNotification();
        Intent open;
        if (n.getClickAction() != null) {
            open = new Intent(n.getClickAction()).setPackage(getPackageName());
        } else {
            open = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (open == null) {
                return;
            }
            open.setData(n.getLink());
        }
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : message.getData().entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }
        open.putExtras(extras);
        int id;
        synchronized (FirebaseMessagingService.class) {
            id = nextNotificationId++;
        }
        PendingIntent tap = PendingIntent.getActivity(this, id, open,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channel = n.getChannelId();
        if (Build.VERSION.SDK_INT >= 26) {
            if (channel == null || manager.getNotificationChannel(channel) == null) {
                channel = FALLBACK_CHANNEL;
                if (manager.getNotificationChannel(channel) == null) {
                    manager.createNotificationChannel(
                            new NotificationChannel(channel, "Misc", NotificationManager.IMPORTANCE_DEFAULT));
                }
            }
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(this, channel)
                : new android.app.Notification.Builder(this);
        builder.setSmallIcon(icon)
                .setContentTitle(n.getTitle())
                .setContentText(n.getBody())
                .setAutoCancel(true)
                .setContentIntent(tap);
        manager.notify("FCM-Notification:" + id, 0, builder.build());
    }
}
