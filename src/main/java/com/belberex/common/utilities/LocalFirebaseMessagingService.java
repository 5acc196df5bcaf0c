/*
 * Receives Firebase Cloud Messaging pushes, and a message may carry both kinds of payload, each
 * handled in turn. A notification payload's body is broadcast locally as "pushNotification" with a
 * sound, but only while the app is in the foreground. A data payload sets a flag in the CPD
 * preferences, is parsed into JSON and is stored as an unread row through Room. It is then
 * broadcast with a sound in the foreground, or shown as a tray notification that opens
 * DashboardLevelTwo in the background.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = LocalFirebaseMessagingService.class.getSimpleName();
    /**
     * Holds the NotificationUtils used for the latest tray notification; each new notification
     * replaces it.
     */
    private NotificationUtils notificationUtils;


    public LocalFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.e(TAG, "From: " + message.getFrom());

        if (message == null)
            return;

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.e("CHECKNOTIFICATION", "NotificationBody: " + message.getNotification().getBody());
            handleNotification(message.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {

            Log.e("CHECKNOTIFICATION", "DataPayload: " + message.getData());

            try {

                Context context = getApplicationContext();
                // The flag is written before parsing, so it is true even when the payload later
                // fails to parse or store.
                SharedPreferences.Editor editor = context.getSharedPreferences("CPD", Context.MODE_PRIVATE).edit();
                editor.putBoolean("Notify_Recvd_Flag", true);
                editor.apply();

                // getData() is a string map whose toString looks like {data_message={...}}.
                // org.json's parser accepts = as well as : between key and value, so an entry
                // whose value is JSON text becomes a nested object.
                JSONObject json = new JSONObject(message.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("CHECKNOTIFICATION", "Exception: " + e.getMessage());
            }
        } else {
            System.out.println("NotReceived *******************************");
        }
    }

    private void handleNotification(String message) {

        // When the app is in the background, this method does nothing.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Stores a data payload and either broadcasts it or shows it in the notification tray
     */
    private void handleDataMessage(JSONObject json) {

        Log.e("CHECKNOTIFICATION", "pushjson: " + json);

        try {
            // Expects a data_message object with title, message and timestamp, all required: a
            // missing one throws JSONException, caught below, so nothing is stored or shown. image
            // is optional and becomes "" when absent.
            JSONObject data = json.getJSONObject("data_message");

            Log.e("CHECKNOTIFICATION", "11111 " + data.optJSONObject("notifydata"));

            String title = data.getString("title");
            String message = data.getString("message");
            String imageUrl = data.optString("image");
            String timestamp = data.getString("timestamp");


            MSNotificationMessages actMsg = new MSNotificationMessages();
            actMsg.setNotificationMsg(message);
            actMsg.setDateTime(timestamp);
            actMsg.setImage(imageUrl);
            actMsg.setRead_status(false);

            AppDatabase db = AppDatabase.getAppDatabase(LocalFirebaseMessagingService.this);

            // Room returns the new row id, and a value above 0 is logged as success. The insert
            // runs directly on this callback's thread, which Firebase keeps off the main thread,
            // as Room requires by default.
            long id = db.notificationMessagesDao().insertNotificationList(actMsg);

            if (id > 0) {
                Log.e("CHECKNOTIFICATION", "JsonException: Success");
            } else {
                Log.e("CHECKNOTIFICATION", "JsonException: Failed");
            }
            // The unread count is only logged here.
            int count = db.notificationMessagesDao().getUnReadNotificationCount();
            Log.e("CHECKNOTIFICATION", "Count: " + count);


            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            } else {
                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), DashboardLevelTwo.class);
                resultIntent.putExtra("message", message);
                Log.e("CHECKNOTIFICATION", "OUT: " + imageUrl);
                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    Log.e("CHECKNOTIFICATION", "IN: " + imageUrl);
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
                } else {
                    // image is present, show notification with image
                    Log.e("CHECKNOTIFICATION", "With Image: " + imageUrl);
                    showNotificationMessageWithBigImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK removes the
        // existing task, so the dashboard opens as its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

}
