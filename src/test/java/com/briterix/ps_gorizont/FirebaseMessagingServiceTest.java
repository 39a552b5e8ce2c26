/*
 * Drives FirebaseMessagingService with data messages and checks everything one message leaves
 * behind: counters and history in the PS_Settings preferences, the badge broadcast, the sound
 * player and the notification. The deliver helper runs handleIntent on a worker thread while the
 * test thread advances the main looper, so the sound can finish. It then fetches the notification
 * posted under the object's number. setUp must register the player listener before the service
 * exists, so that every MediaPlayer the service creates lands in players. The prefs share one file
 * across deliveries, so counts build up over a test.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirebaseMessagingServiceTest.DeviceMediaPlayer.class)
public class FirebaseMessagingServiceTest {
    /**
     * On a device isPlaying() asks the player, so another thread sees playback end. Robolectric
     * keeps the state in a plain field, which a compiled busy-wait on another thread stops reading.
     */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        /**
         * Taking the monitor on each call makes a waiting thread read the current state rather
         * than a stale copy.
         */
        @Implementation
        protected synchronized boolean isPlaying() {
            return super.isPlaying();
        }
    }

    private AppHost host;
    private FirebaseMessagingService service;
    private SharedPreferences prefs;
    /**
     * Filled by the create listener in creation order, so index 0 is the first player made in the
     * test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The service is created through Robolectric, so its onCreate has run before any
        // handleIntent call.
        service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        prefs = host.app.getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Delivers a data message as FCM does: the library's handleIntent runs on a worker thread,
     * while the device's time runs on, so the sound plays to its end.
     */
    private Notification deliver(String object, String type, String body) {
        // Each data field travels as a string extra, as FCM hands it over. The title is built from
        // the object, for example "Object 12", and the badge is always "4".
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("object", object).putExtra("type", type).putExtra("body", body)
                .putExtra("title", "Object " + object).putExtra("badge", "4").putExtra("sound", "alarm");
        Thread worker = new Thread(() -> service.handleIntent(intent));
        worker.start();
        // Each pass advances the device clock by 100 ms, so the sound can reach its end while the
        // worker waits. The assertion fails if the worker is still alive after the 20000 limit.
        assertTrue(host.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !worker.isAlive();
        }, 20000));
        // The notification id is the object string parsed as an int, for example "12" gives id 12.
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Integer.parseInt(object));
    }

    @Test
    public void dataMessageCountsPlaysBadgesAndNotifies() throws Exception {
        Notification n = deliver("12", "1", "Alarm zone 3");

        // One type-1 message adds 1 both to the object's total and to its alarm counter. The badge
        // count is the badge extra's 4, and the body is kept as message 1.
        assertEquals(1, prefs.getInt("PUSH_Count_12", 0));
        assertEquals(1, prefs.getInt("PUSH_Alarms_12", 0));
        assertEquals(4, prefs.getInt("PUSH_Count_Badge_Notifications", 0));
        assertEquals("Alarm zone 3", prefs.getString("PUSH_12_Message_1", ""));

        // findFirst().get() throws if no badge broadcast was sent, so this line also asserts that
        // one was sent.
        Intent badge = shadowOf(host.app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).findFirst().get();
        assertEquals(4, badge.getIntExtra("badge_count", 0));
        assertEquals("com.briterix.ps_gorizont", badge.getStringExtra("badge_count_package_name"));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));

        // One player per message, sourced from the raw resource named by the sound extra. END is
        // the state after release, so the sound was played and freed.
        assertEquals(1, players.size());
        assertEquals(Uri.parse("android.resource://com.briterix.ps_gorizont/raw/alarm"), players.get(0).getSourceUri());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        assertEquals("Object 12", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Просмотреть сообщения:", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's number is the object's running total, here 1.
        assertEquals(1, n.number);
        assertEquals("my_channel_01", n.getChannelId());
        assertArrayEquals(new CharSequence[]{"Alarm zone 3"}, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals(0, n.flags & Notification.FLAG_INSISTENT);

        // Sending the content intent must start the login screen, not the list.
        n.contentIntent.send();
        assertEquals(MainLoginPwd.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());

        // The object list's row shows the unread alarm.
        host.logIn("demo", "1111");
        // Row 0 is object 12, so its unread counter reflects the alarm delivered above.
        assertTrue(host.until(() -> host.current() instanceof ListingObjects && ((ListingObjects) host.current()).listView.getCount() == 6, 20000));
        ListView list = ((ListingObjects) host.current()).listView;
        TextView unread = list.getAdapter().getView(0, null, list).findViewById(R.id.obj_unread);
        assertEquals("Тревоги: 1", unread.getText().toString());
    }

    @Test
    public void typesFillTheirCountersAndTheHistoryKeepsTen() {
        // Eleven deliveries to object 15. The asserts show how the types split: alarms 2, armings
        // 2, damages 4, bells 1, and every type adds to the total of 11.
        String[] types = {"1", "8", "2", "3", "4", "5", "6", "7", "12", "9", "10"};
        Notification n = null;
        for (int i = 0; i < types.length; i++) {
            n = deliver("15", types[i], "m" + (i + 1));
        }
        assertEquals(11, prefs.getInt("PUSH_Count_15", 0));
        assertEquals(2, prefs.getInt("PUSH_Alarms_15", 0));
        assertEquals(2, prefs.getInt("PUSH_Armings_15", 0));
        assertEquals(4, prefs.getInt("PUSH_Damages_15", 0));
        assertEquals(1, prefs.getInt("PUSH_Bells_15", 0));
        // The history keeps ten, newest first: message 1 is m11 and message 10 is m2, m1 is
        // dropped, and slot 11 is never written.
        assertEquals("m2", prefs.getString("PUSH_15_Message_10", ""));
        assertEquals("", prefs.getString("PUSH_15_Message_11", ""));
        // The last notification's number is the total 11, while its text lines hold only the ten
        // kept messages.
        assertEquals(11, n.number);
        assertArrayEquals(new CharSequence[]{"m11", "m10", "m9", "m8", "m7", "m6", "m5", "m4", "m3", "m2"},
                n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }

    @Test
    public void insistentOnlyForTheTypesItsSettingCovers() {
        // commit writes the setting before the next delivery reads it. The ALARMS key for object
        // 12 makes type 8 insistent but leaves type 4 alone.
        prefs.edit().putInt("PUSH_ALARMS12_INSISTENT", 1).commit();
        assertEquals(Notification.FLAG_INSISTENT, deliver("12", "8", "alarm").flags & Notification.FLAG_INSISTENT);
        assertEquals(0, deliver("12", "4", "damage").flags & Notification.FLAG_INSISTENT);
        // Adding the DAMAGES key makes type 6 insistent too, while the arming type 2 stays plain.
        prefs.edit().putInt("PUSH_DAMAGES12_INSISTENT", 1).commit();
        assertEquals(Notification.FLAG_INSISTENT, deliver("12", "6", "damage").flags & Notification.FLAG_INSISTENT);
        assertEquals(0, deliver("12", "2", "arming").flags & Notification.FLAG_INSISTENT);
    }
}
