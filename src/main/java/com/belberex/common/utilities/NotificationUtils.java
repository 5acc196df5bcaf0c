/*
 * Builds and posts tray notifications from push data and plays the default notification sound.
 * showNotificationMessage wraps the intent in a PendingIntent, builds the notification, optionally
 * downloads a picture through getBitmapFromURL, and posts under one of two fixed ids, so each new
 * notification replaces the last one of its kind. isAppIsInBackground is a separate static check
 * on whether the app's process is in the foreground.
 */
package com.belberex.common.utilities;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.belberex.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Shows the push messages in the notification tray (with a picture when one is sent) and plays
 * the notification sound.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();
    /**
     * From Android O on, every notification posts to this channel, which is created on each show;
     * creating it again with the same id keeps the existing channel.
     */
    private static final String CHANNEL_ID = "cpd_notifications";
    /**
     * Because notify reuses these ids, a text notification replaces the previous text one and a
     * picture notification replaces the previous picture one.
     */
    private static final int NOTIFICATION_ID = 100;
    private static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * Tapping the notification opens intent. A picture that cannot be loaded leaves a text-only
     * notification.
     */
    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent, String imageUrl) {
        // A null or empty message posts nothing, even when a title is given.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The caller's intent is changed in place; with these flags, a running instance of the
        // target activity on top receives the intent instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with CANCEL_CURRENT replaces a matching earlier pending intent, which
        // stops an older notification's tap from working; FLAG_IMMUTABLE is added from M on.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.avirata_android_nav)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avirata_android_nav))
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(fromHtml(message))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setWhen(getTimeMilliSec(timeStamp));

        // The download runs on the calling thread; on the main thread the network call throws, the
        // error is caught, and the notification falls back to the inbox style.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        int id;
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(fromHtml(message));
            bigPictureStyle.bigPicture(bitmap);
            builder.setStyle(bigPictureStyle);
            id = NOTIFICATION_ID_BIG_IMAGE;
        } else {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            builder.setStyle(inboxStyle);
            id = NOTIFICATION_ID;
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(id, builder.build());
    }

    /**
     * Downloads the picture of a notification; null when it cannot be read.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            // A non-HTTP URL fails the cast, and like any other error it ends in null.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, which also leads to a
                // text-only notification.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Picture not loaded: " + e.getMessage());
            return null;
        }
    }

    public void playNotificationSound() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            // getRingtone can return null when no sound can be created.
            if (r != null) {
                r.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no activity of this app is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        // Stays true unless a foreground process lists this app's package; a missing service or
        // process list also counts as background.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Only IMPORTANCE_FOREGROUND counts; a process that is merely visible counts as
            // background.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String message) {
        // FROM_HTML_MODE_LEGACY gives the same result as the older one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(message);
    }

    /**
     * The push timestamp ("yyyy-MM-dd HH:mm:ss") in milliseconds; now when it cannot be read.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            // The time is read in the device's default time zone; a null value or any other format
            // falls back to the current time.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
            return format.parse(timeStamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
