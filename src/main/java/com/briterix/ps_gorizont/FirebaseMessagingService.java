/*
 * Turns each incoming push data message into per-object counters, a rolling message history and
 * one notification for that object. The message's object and type fields choose which
 * "PS_Settings" counters grow. Its body is pushed to the front of a history of up to ten entries,
 * which later fills the notification's inbox lines. The service also broadcasts a launcher badge
 * count and plays the chosen sound to the end before posting the notification. Counters are kept
 * in fields only for the length of one call and are reloaded from preferences each time.
 */
package com.briterix.ps_gorizont;

import Commands.Logger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

import app.alarm.ui.PrefUtils;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public Context appContext;
    public SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public int bellCount;
    public int alarmCount;
    public int damageCount;
    public int armingCount;
    public int pushCount;
    public int badgeCount;

    public NotificationManager notifManager; // для уведомлений
    private static final String CHANNEL_ID = "my_channel_01";
    private static final String OBJECT = "object";
    private static final String SOUND = "sound";
    private static final String MESSAGE_TYPE = "type";

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        // Missing data keys come back as null; the title is used only when no stored object name
        // exists.
        String sentBody = (String) remoteMessage.getData().getOrDefault("body", null);
        String sentTitle = (String) remoteMessage.getData().getOrDefault("title", null);

        String sentBadge = (String) remoteMessage.getData().getOrDefault("badge", null);

        String sentType = (String) remoteMessage.getData().getOrDefault(MESSAGE_TYPE, null);
        String sound = (String) remoteMessage.getData().getOrDefault(SOUND, null);
        String object = (String) remoteMessage.getData().getOrDefault(OBJECT, null);

        prefs = getSharedPreferences("PS_Settings", 0);

        String objectNameKey = "Obj:" + object;
        String sObjectName = prefs.getString(objectNameKey, "");

        if (sObjectName.length() <= 0) {
            sObjectName = sentTitle;
        }

        int intCount;
        int intType;
        int intObject;

        // A missing or non-numeric object falls back to 1, but only for message keys,
        // insistent-flag keys and the notification id; the counter keys below still use the raw
        // object string.
        try {
            intObject = Integer.parseInt(object);
        } catch (NumberFormatException e) {
            Logger.printError("Could not parse object number", e, System.out);
            intObject = 1;
        }

        String notificationsCount = "";
        notificationsCount = "PUSH_Count_";
        pushCount = PrefUtils.getIntPref(notificationsCount, object, prefs, 0);

        notificationsCount = "PUSH_Alarms_";
        alarmCount = PrefUtils.getIntPref(notificationsCount, object, prefs, 0);

        notificationsCount = "PUSH_Damages_";
        damageCount = PrefUtils.getIntPref(notificationsCount, object, prefs, 0);

        notificationsCount = "PUSH_Armings_";
        armingCount = PrefUtils.getIntPref(notificationsCount, object, prefs, 0);

        notificationsCount = "PUSH_Bells_";
        bellCount = PrefUtils.getIntPref(notificationsCount, object, prefs, 0);

        // Shift the stored messages by one slot, keeping at most 10
        int pushCount_ = pushCount;
        if (++pushCount_ > 10) pushCount_ = 10;
        while (pushCount_ != 1) {
            String messageCounter = "PUSH_";
            messageCounter += intObject + "_Message_" + String.valueOf(pushCount_ - 1);

            String sMessage = prefs.getString(messageCounter, "");
            if (!sMessage.equalsIgnoreCase("")) {
                SharedPreferences.Editor editor = prefs.edit();
                messageCounter = "PUSH_";
                messageCounter += intObject + "_Message_" + String.valueOf(pushCount_);
                editor.putString(messageCounter, sMessage);
                editor.commit();
            }
            pushCount_--;

        }

        SharedPreferences.Editor editor = prefs.edit();
        String messageCounter = "PUSH_";

        messageCounter += intObject + "_Message_" + String.valueOf(1);
        editor.putString(messageCounter, sentBody);
        editor.commit();

        try {
            // A missing or unparsable type is treated as 1 and so counts as an alarm.
            intType = Integer.parseInt(sentType);
        } catch (NumberFormatException e) {
            Logger.printError("Could not parse", e, System.out);
            intType = 1;
        }

        // Types 1 and 8 count as alarms, 2–3 as armings, 4–7 as damages and 12 as bells; any other
        // type changes only the total push count.
        switch (intType) {

            case 1:
                intCount = 1;
                alarmCount = alarmCount + intCount;
                break;
            case 2:
            case 3:
                intCount = 1;
                armingCount = armingCount + intCount;
                break;
            case 4:
            case 7:
            case 5:
            case 6:
                intCount = 1;
                damageCount = damageCount + intCount;
                break;
            case 8:
                intCount = 1;
                alarmCount = alarmCount + intCount;
                break;
            case 12:
                intCount = 1;
                bellCount = bellCount + intCount;
                break;

            default:
                break;
        }

        // BADGE COUNT
        try {
            // Without a numeric badge field, the badge broadcast and the stored badge value are
            // both 0.
            badgeCount = Integer.parseInt(sentBadge);
        } catch (NumberFormatException e) {
            Logger.printError("Could not parse", e, System.out);
            badgeCount = 0;
        }

        Context context = appContext;
        int count = badgeCount;

        // Finds this package's launcher activity, because the badge broadcast must name it. When
        // none is found, no broadcast is sent.
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");

        String launcherClassName = null;
        for (ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                launcherClassName = info.activityInfo.name;
                break;
            }
        }

        if (launcherClassName != null) {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");

            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClassName);

            context.sendBroadcast(intent);
        }

        // COUNT

        pushCount++;

        // The total was raised by one just above. All counters are then written back under keys
        // such as "PUSH_Alarms_100007", built from the raw object string, and stored in one
        // commit.
        editor = prefs.edit();

        String notificationsCount_ = "PUSH_";
        notificationsCount_ += "Count";
        notificationsCount_ += "_Badge_Notifications";
        editor.putInt(notificationsCount_, badgeCount);

        notificationsCount_ = "PUSH_";
        notificationsCount_ += "Count" + "_";
        notificationsCount_ += object;
        editor.putInt(notificationsCount_, pushCount);

        notificationsCount_ = "PUSH_";
        notificationsCount_ += "Alarms" + "_";
        notificationsCount_ += object;
        editor.putInt(notificationsCount_, alarmCount);

        notificationsCount_ = "PUSH_";
        notificationsCount_ += "Damages" + "_";
        notificationsCount_ += object;
        editor.putInt(notificationsCount_, damageCount);

        notificationsCount_ = "PUSH_";
        notificationsCount_ += "Armings" + "_";
        notificationsCount_ += object;
        editor.putInt(notificationsCount_, armingCount);

        notificationsCount_ = "PUSH_";
        notificationsCount_ += "Bells" + "_";
        notificationsCount_ += object;
        editor.putInt(notificationsCount_, bellCount);

        editor.commit();

        appContext.getResources();
        int color = appContext.getResources().getColor(R.color.boolean_lightgreen);

        // On Android 12 and later, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is used there; earlier versions use FLAG_ONE_SHOT.
        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;

        // Tapping the notification opens MainLoginPwd.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainLoginPwd.class), flag);

        MediaPlayer mediaPlayer = new MediaPlayer();
        Uri myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A null sound, or "default", plays the system notification tone; any other value is read
        // as the name of a raw resource in this package.
        if (sound != null && !sound.equalsIgnoreCase("default")) {
            myUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/" + sound);
        }

        mediaPlayer.setLooping(false);

        // The loop below spins until playback ends, so the notification is posted only after the
        // sound finishes. The player is released whatever happens.
        try {
            mediaPlayer.setDataSource(this, myUri);
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Wait until the sound has finished playing
            while (mediaPlayer.isPlaying()) {
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }

        Notification.Builder builder;

        // The badge number shown is the per-object total after the increment above.
        builder = new Notification.Builder(this)
                .setTicker("Уведомление")
                .setContentTitle(sObjectName)
                .setContentText("Просмотреть сообщения:")
                .setSmallIcon(R.drawable.ic_stat_notify_white, 0)
                .setSmallIcon(R.drawable.ic_stat_notify_white, 1)
                .setNumber(pushCount)
                .setContentIntent(contentIntent)
                .setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/" + sound));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(color);
        }

        // On Android 8 and later, posting needs a channel; the channel is created further down,
        // before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        // Create and set up the notification.
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle(builder);

        String message;

        // Adds history lines from slot 1 upward, stopping at ten, at the push total, or at the
        // first empty slot, whichever comes first.
        for (int iIndex = 1; iIndex <= 10 && iIndex <= pushCount; iIndex++) {

            message = PrefUtils.getStringPrefByIndex(iIndex,
                    new StringBuilder("PUSH_").append(intObject).append("_Message_"), prefs, "");
            if (!message.equalsIgnoreCase("")) {
                inboxStyle.addLine(message);
            } else {
                break;
            }
        }

        inboxStyle.setSummaryText("Непросмотренных уведомлений:");

        Notification notification = inboxStyle.build();

        // The user can remove the notification by tapping it
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Per-object preferences set to 1 make alarm types (1, 8) or damage types (4–7) insistent,
        // so the sound repeats until the user responds.
        String insistentPrefAlarm;
        insistentPrefAlarm = "PUSH_ALARMS" + intObject + "_INSISTENT";
        if (prefs.getInt(insistentPrefAlarm, 0) == 1 && (intType == 1 || intType == 8)) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }
        String insistentPrefDamage;
        insistentPrefDamage = "PUSH_DAMAGES" + intObject + "_INSISTENT";

        if (prefs.getInt(insistentPrefDamage, 0) == 1 && (intType == 4 || intType == 5 || intType == 6 || intType == 7)) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }


        // Creating a channel that already exists changes only its name and description. Because
        // the id is the object number, each new message replaces that object's earlier
        // notification.
        notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300});
            notifManager.createNotificationChannel(mChannel);
        }

        // One notification per object
        notifManager.notify(intObject, notification);

    }
}
