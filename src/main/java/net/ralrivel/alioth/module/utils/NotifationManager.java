/*
 * Posts a single local notification whose tap opens NotifationRedirectActivity, and can clear
 * every notification. A lazily created shared instance holds the system NotificationManager.
 * showNotify builds the redirect intent, packs a NoticeCmdEntity and the name of the activity to
 * open into it, and wraps both in a PendingIntent. It then registers a channel on Android 8.0 and
 * later and posts the notification under a fixed id.
 */
package net.ralrivel.alioth.module.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.entity.NoticeCmdEntity;
import net.ralrivel.alioth.entity.NotifationMessage;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.module.web.NotifationRedirectActivity;

/**
 * 通知管理类
 */
public class NotifationManager {
    /**
     * Created on the first getInstance call; that method is synchronized so concurrent first calls
     * still share one object.
     */
    private static NotifationManager INSTANCE = null;

    private NotificationManager mNotificationManager = (NotificationManager) AliothApplication.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    public synchronized static NotifationManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new NotifationManager();
        }
        return INSTANCE;
    }

    public void showNotify(Context ctx, String title, String contentMessage) {
        mNotificationManager = (NotificationManager) AliothApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder mBuilder = new Notification.Builder(ctx);

        Intent intent = new Intent(ctx, NotifationRedirectActivity.class);

        NotifationMessage notifationMessage = new NoticeCmdEntity();
        notifationMessage.setNotifationId(1);
        notifationMessage.setNotifationType(1);
        notifationMessage.setShowName(contentMessage);
        notifationMessage.setUnReadMessageNum(1);

        intent.putExtra("notifationMessage", notifationMessage);

        intent.putExtra("startActivityName", "net.ralrivel.alioth.module.web.NotifyWebActivity");

        // Request code 0 with FLAG_UPDATE_CURRENT means every call rewrites the extras of the same
        // pending intent, so a tap always carries the newest message.
        PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentTitle(title).setSmallIcon(R.drawable.ic_launcher_background).setContentText(contentMessage)
                .setContentIntent(pIntent);

        // From API 26 a notification without a channel is not shown; creating a channel whose id
        // already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel testChannel = new NotificationChannel("AppTestNotificationId",
                    "AppTestNotificationName", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(testChannel);
            mBuilder.setChannelId("AppTestNotificationId");
        }

        Notification notification = mBuilder.build();

        // Fixed id 1 replaces any notification still showing from an earlier call.
        mNotificationManager.notify(1, notification);

    }

    /**
     * Cancels through the manager passed in as the argument, not through the mNotificationManager
     * field.
     */
    public void clearAllNotification(NotificationManager mNotificationManager) {
        mNotificationManager.cancelAll();
    }

}
