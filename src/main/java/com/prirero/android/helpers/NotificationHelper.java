/*
 * Builds Android notifications that open PrireRoActivity when tapped, posts them, and runs app
 * scripts through the service locator. buildNotification and sendNotification both go through
 * createBuilder, which wraps an activity intent carrying the extras in a PendingIntent and lets a
 * Priority add its sound or vibration. sendNotification then hands the built notification to
 * showNotification, which on Oreo and later first creates a channel for it and then posts it
 * through NotificationManager. The static methods use MainApplication.instance for their context,
 * so it must be set before any of them runs, and the single instance comes from Holder through
 * prepare().
 */
package com.prirero.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationCompat;

import common.DebugLog;
import common.ServiceLocator;
import o.ErrorReporter;
import o.Logger;
import o.NotificationData;
import app.MainApplication;
import o.DeviceUtils;

public final class NotificationHelper {

    private static String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private NotificationHelper() {}

    // region Public methods

    /**
     * Build a notification from given params
     * @return android notification, or null if the urls were only logged.
     */
    public Notification buildNotification(NotificationData notification) {
        List<String> notificationUrls = Arrays.asList(notification.urls);

        // When debug logging is on, only the URL list is logged and null is returned before any
        // builder exists, so callers must handle a null result.
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log(notificationUrls.toString());
            return null;
        }

        TargetEventInfo eventInfo = new TargetEventInfo(notification.eventId, notification.personId);

        String title = notification.title;
        String body = notification.body;
        Bundle dataExtras = null;

        // The URL list and the event and person ids go into the extras that createBuilder puts on
        // the tap intent, where PrireRoActivity can read them from getIntent().
        if (notificationUrls != null) {
            dataExtras = new Bundle();
            dataExtras.putStringArrayList("notification_urls", new ArrayList<>(notificationUrls));
            dataExtras.putString("event_id", eventInfo.getEventId());
            dataExtras.putString("person_id", eventInfo.getPersonId());
        }

        // build default notification
        NotificationCompat.Builder builder = createBuilder(Priority.DEFAULT, title, body, dataExtras);

        // set sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Only whether sound, vibrate and light are non-null matters here; their values are never
        // read, and the sound used is always the default notification ringtone.
        if (notification.sound != null) {
            builder.setSound(soundUri);
        }

        // set vibration
        if (notification.vibrate != null) {
            // Android reads the pattern as alternating off and on times in milliseconds, starting
            // with a delay: wait 200, buzz 200, wait 200, buzz 200.
            builder.setVibrate(new long[] {200, 200, 200, 200});
        }

        // set light
        if (notification.light != null) {
            // White light, on for 200 ms and off for 200 ms.
            builder.setLights(Color.parseColor("#FFFFFF"), 200, 200);
        }

        // Priority.DEFAULT adds no sound or vibration, so those come only from the three checks
        // above.
        return builder.build();
    }

    /**
     * Create and send notification to android device.
     */
    public void sendNotification(String title, MessageInfo info, AppScriptInfo script,
            TargetEventInfo targetEventInfo) {

        // A null message is logged as a warning and nothing is posted.
        if (info == null) {
            Logger.warn(TAG, "Message is required for notification.", new IllegalArgumentException("Message is null"));
            return;
        }

        NotificationCompat.Builder builder = buildMessageNotification(info, script, targetEventInfo);
        Notification notification = builder.build();
        Integer notificationId = null;
        // Deriving the id from the title's hash makes a later notification with the same title
        // replace the earlier one; a null or empty title leaves the id null, so showNotification
        // picks one from the clock.
        if (!TextUtils.isEmpty(title)) {
            notificationId = title.hashCode();
        }
        showNotification(notificationId, notification);
    }

    /**
     * Notifies system of incoming notification.
     * @param id notification id
     * @param notification notification to display
     */
    public static void showNotification(Integer id, Notification notification) {
        // A null notification, such as buildNotification returns in debug mode, is dropped without
        // posting.
        if (notification == null) {
            return;
        }
        if (id == null) {
            // Seconds since the epoch, cast to int; for example 5,000 ms gives id 5, so two
            // notifications posted within the same second get the same id and the later one
            // replaces the earlier.
            id = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        }

        NotificationManager notificationManager =
                (NotificationManager) MainApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);

        if (DeviceUtils.isOreoOrLater()) {
            String channelId = notification.getChannelId();
            // The notification's channel id serves as both the channel's id and its visible name,
            // and the channel is created with high importance before every notify.
            NotificationChannel channel = new NotificationChannel(channelId, notification.getChannelId(),
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id, notification);
    }

    /** showNotification as a diagnostics notice's tap calls it. */
    public static void show(Integer id, Notification notification) {
        showNotification(id, notification);
    }

    /**
     * Maps each level to a Notification priority constant; applyTo also adds the default sound for
     * MAX and the vibration pattern for HIGH, while DEFAULT and LOW get nothing extra.
     */
    public enum Priority {
        MAX(Notification.PRIORITY_MAX),
        HIGH(Notification.PRIORITY_HIGH),
        DEFAULT(Notification.PRIORITY_DEFAULT),
        LOW(Notification.PRIORITY_LOW);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public NotificationCompat.Builder applyTo(NotificationCompat.Builder builder) {
            builder.setPriority(value);
            if (value == Notification.PRIORITY_MAX) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else if (value == Notification.PRIORITY_HIGH) {
                builder.setVibrate(new long[] {200, 200, 200, 200});
            }

            return builder;
        }
    }

    /**
     * Create notification builder with given priority, title, body and extras
     * @param priority priority of the notification
     * @param title title of the notification
     * @param body body of the notification
     * @param dataExtras extras which will be available under getIntent()
     * @return NotificationCompat builder
     */
    public static NotificationCompat.Builder createBuilder(Priority priority, String title, String body,
            Bundle dataExtras) {
        Context context = MainApplication.instance;

        Intent intent = new Intent(context, PrireRoActivity.class);
        intent.setAction("com.prirero.android.notification");
        if (dataExtras != null) {
            intent.putExtras(dataExtras);
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing PrireRoActivity is reused and receives this
        // intent, instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A random request code in [0, Integer.MAX_VALUE) keeps separate notifications from
        // sharing one PendingIntent, and FLAG_CANCEL_CURRENT replaces any matching one, so each
        // tap delivers its own extras.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, (new Random()).nextInt(Integer.MAX_VALUE), intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // Auto-cancel removes the notification once tapped, and BigTextStyle lets the full body
        // show when it is expanded.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, MainApplication.instance.getDefaultChannelId())
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_prirero_notification)
                        .setTicker(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setChannelId(MainApplication.instance.getDefaultChannelId())
                        .setWhen(System.currentTimeMillis());

        // Applied last, so sound or vibration from the priority is already on the returned
        // builder; buildNotification's later setSound or setVibrate calls overwrite it.
        priority.applyTo(builder);

        return builder;
    }

    /**
     * Runs the given app script, first adding the param to it when both param and value are given.
     */
    public static void runScript(AppScriptInfo script, String param, Object value) {
        // A null script fails at once with a message-less RuntimeException, before the params are
        // touched.
        if (script == null) {
            throw new RuntimeException();
        }
        // The param is written into the caller's own script params map, so it stays there after
        // the call.
        if (param != null && value != null) {
            script.getParams().put(param, value);
        }
        // Failures during execution are passed to ErrorReporter and not rethrown.
        try {
            ServiceLocator.appScriptsExecutor().executeAppScript(script);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    // endregion

    /**
     * Creates the helper ahead of the first notification that a screen posts or cancels.
     */
    public static NotificationHelper prepare() {
        // Holder's static field is created when Holder is first loaded, so this call creates the
        // instance and later calls return that same one.
        return Holder.getInstance();
    }

    public final static class Holder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }

    // region Private methods

    /**
     * Create notification based on information about received message.
     */
    private NotificationCompat.Builder buildMessageNotification(MessageInfo info, AppScriptInfo script,
            TargetEventInfo targetEventInfo) {
        Bundle extras = null;
        // Without targetEventInfo there are no extras at all, so the script and message info are
        // dropped too.
        if (targetEventInfo != null) {
            extras = new Bundle();
            extras.putString("event_id", targetEventInfo.getEventId());
            extras.putString("person_id", targetEventInfo.getPersonId());
            extras.putSerializable("app_script", script);
            extras.putSerializable("message_info", info);
        }
        // HIGH priority gives these message notifications the vibration pattern from applyTo.
        return createBuilder(Priority.HIGH, info.getTitle(), info.getBody(), extras);
    }

    // endregion

}
