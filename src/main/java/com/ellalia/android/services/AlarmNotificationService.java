/*
 * Each time the alarm broadcast arrives, this receiver shows one high-priority notification that
 * removes itself when tapped, then records the event through SegmentTracker. The tap opens
 * SplashActivity in a fresh task, because the intent clears any existing one.
 */
package com.ellalia.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ellalia.android.R;
import com.ellalia.android.activities.SplashActivity;
import com.ellalia.android.utils.AppConstants;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.segment.SegmentTracker;

/**
 * Fires at the alarm the stream-ended screen sets for 5 minutes before tomorrow's stream and
 * posts the reminder. Tapping it opens the app at SplashActivity with type
 * "remind_tomorrow_stream", which SplashActivity tracks.
 */
public class AlarmNotificationService extends BroadcastReceiver {

    private static final String REMINDER_NOTIFICATION_CHANNEL_ID = "stream reminder notification channel";
    /**
     * A fixed id, so a second reminder replaces the first one instead of adding another.
     */
    private static final int REMINDER_NOTIFICATION_ID = 101433;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent openApp = new Intent(context, SplashActivity.class);
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openApp.putExtra("type", AppConstants.NOTIFICATION_TYPE_REMIND_TOMORROW_STREAM);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, REMINDER_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_logo_transparent_bg_42)
                .setContentTitle(context.getString(R.string.stream_reminder_title))
                .setContentText(context.getString(R.string.stream_reminder_text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8, where the channel's importance counts
        // instead of setPriority. Creating a channel that already exists leaves it in place, so
        // repeating this on each alarm adds nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(REMINDER_NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.stream_reminder_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(REMINDER_NOTIFICATION_ID, builder.build());
        SegmentTracker.getInstance(context).trackEvent(Constants.EVENT_SET_TIME_NOTIFICATION_RECEIVED);
    }
}
