/*
 * Drives the object screen AccessToObjects end to end under Robolectric. Each test logs in through
 * AppHost, waits for the six-row object list, taps one object's row and then works the screen's
 * journal, PIN entry, photo menu, rename dialog and navigation buttons, checking views, the
 * PS_Settings prefs and started intents. A second client talks straight to the monitoring server's
 * socket to make events appear. A media store provider registered by one test answers the
 * gallery's content Uri.
 */
package com.briterix.ps_gorizont;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MonitoringServer;

@RunWith(RobolectricTestRunner.class)
public class AccessToObjectsTest {
    /**
     * Set by logIn and stopped after each test; it stays null if a test fails before logging in,
     * hence the null check below.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Logs in as demo/1111 and waits for the object list. */
    private ListingObjects logIn() throws Exception {
        host = new AppHost();
        host.logIn("demo", "1111");
        // Each until call here and below polls its condition within the given limit, and the
        // assert fails if the condition never holds. Here the list must be on top and hold exactly
        // six rows.
        assertTrue(host.until(() -> host.current() instanceof ListingObjects && ((ListingObjects) host.current()).listView.getCount() == 6, 20000));
        return (ListingObjects) host.current();
    }

    /** Taps the object list's row of the object and waits for its screen to show the journal. */
    private AccessToObjects open(ListingObjects objects, int number) {
        ListView list = objects.listView;
        int row = 0;
        while (!((String) objects.itemList.get(row)).startsWith("Obj:" + number + ":")) row++;
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // Waiting for a non-empty ActList lets callers read journal rows as soon as open returns.
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects && ((AccessToObjects) host.current()).ActList.size() > 0, 20000));
        return (AccessToObjects) host.current();
    }

    private SharedPreferences prefs() {
        // Mode 0 is private mode; the tests read the app's own counters, saved PINs, photo paths
        // and names from this file.
        return host.app.getSharedPreferences("PS_Settings", 0);
    }

    private static String eventText(AccessToObjects screen, int row) {
        // The row view is built from the adapter itself, so a row can be read even when the list
        // has not laid it out on screen.
        View v = screen.eventListView.getAdapter().getView(row, null, screen.eventListView);
        return ((TextView) v.findViewById(R.id.eventName)).getText().toString();
    }

    /** Another device of the same user logs in and sends these lines to the server. */
    private static void otherDevice(String... lines) throws Exception {
        try (Socket s = new Socket("127.0.0.1", MonitoringServer.PORT);
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), UTF_8), true);
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8))) {
            // The login line goes first. Reading one reply after each line keeps the lines in
            // order and makes the server handle them before the socket closes.
            out.println("S:ANDROID_LOG:demo:PWD:1111:ID:0:Vc:543:FCM::CHOP:2:END");
            in.readLine();
            for (String line : lines) {
                out.println(line);
                in.readLine();
            }
        }
    }

    @Test
    public void journalShowsTheServersEventsCountersAndNewEventsAndClearsThePushCounts() throws Exception {
        ListingObjects objects = logIn();
        // Object 12 gets three pending pushes out of seven in the badge, so opening it should
        // leave 7 - 3 = 4.
        prefs().edit().putInt("PUSH_Count_12", 3).putInt("PUSH_Alarms_12", 3).putInt("PUSH_Count_Badge_Notifications", 7).commit();
        AccessToObjects screen = open(objects, 12);
        assertEquals("Объект № 12", screen.objectTitleTextView.getText().toString());
        assertEquals("Журнал событий за неделю", screen.journalTitleTextView.getText().toString());
        assertEquals(4, screen.eventListView.getAdapter().getCount());
        assertEquals(" Снят с охраны (demo)", eventText(screen, 0));
        assertEquals("Неисправность БП", eventText(screen, 3));
        assertEquals("1 Тревога", screen.commandActionRedFilamentAlarm.getText().toString());
        assertEquals("1 Неисправность", screen.commandActionZoneAlarm.getText().toString());
        assertEquals(View.GONE, screen.commandActionBlueFilamentAlarm.getVisibility());
        // The server status is polled because the connection text can change after the screen
        // first shows.
        assertTrue(host.until(() -> "Сервер: Соединён".equals(screen.serverStatusView.getText().toString()), 5000));
        assertEquals(0, prefs().getInt("PUSH_Count_12", -1));
        assertEquals(0, prefs().getInt("PUSH_Alarms_12", -1));
        assertEquals(4, prefs().getInt("PUSH_Count_Badge_Notifications", -1));
        List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        // The new badge total must also be broadcast, carrying 4 in badge_count.
        assertTrue(sent.stream().anyMatch(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) && i.getIntExtra("badge_count", -1) == 4));

        // The alarm button pressed on another device: the poll brings the new event on top.
        otherDevice("S:BUTTON:TK:NUM:12:USER:demo:INFO:1:END");
        // The poll adds the button event to the four loaded ones, and the red counter goes from 1
        // to 2.
        assertTrue(host.until(() -> screen.ActList.size() == 5, 20000));
        assertEquals(" Тревожная кнопка (demo)", eventText(screen, 0));
        assertEquals("2 Тревоги", screen.commandActionRedFilamentAlarm.getText().toString());
    }

    @Test
    public void pinOpensActiveModeOrThePostAndAWrongPinShowsItsMessage() throws Exception {
        ListingObjects objects = logIn();
        AccessToObjects screen = open(objects, 12);
        // 1111 is rejected for object 12: only a toast appears, and the screen stays on top.
        screen.pinInputField.setText("1111");
        screen.primaryButton.performClick();
        assertTrue(host.until(() -> "ПИН-код не верный!".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(screen, host.current());

        screen.pinInputField.setText("1234");
        screen.primaryButton.performClick();
        assertTrue(host.until(() -> host.current() instanceof ActiveMode, 20000));
        // The reply line for the accepted PIN reaches ActiveMode in the "name" extra, and the PIN
        // is saved as SAVE12 and PWD12.
        assertEquals("ANDROID_PWD:OK:12:PWD:1234:GT:3:END", host.current().getIntent().getStringExtra("name"));
        assertEquals("1", prefs().getString("SAVE12", ""));
        assertEquals("1234", prefs().getString("PWD12", ""));
        // After three more seconds of running, ActiveMode must still be on top.
        host.pump(3000);
        assertTrue(host.current() instanceof ActiveMode);

        // ActiveMode's PIN request is still on its way when the user goes back: the server's answer
        // reaching the object screen goes back to the list, which opens ActiveMode with it.
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() == screen, 20000));
        // The server's PIN line is fed in through the service while the object screen is on top,
        // as if the answer had just arrived.
        host.service.sendMessage("S:ANDROID_PWD:12:PWD:1234:END");
        assertTrue(host.until(() -> host.current() instanceof ActiveMode, 20000));
        // The object screen has left the stack, so the list sits right below the new ActiveMode.
        assertEquals(objects, host.stack.get(host.stack.size() - 2).get());
        // On this path the extra starts with "S:", unlike the line ActiveMode got from a direct
        // button press.
        assertEquals("S:ANDROID_PWD:OK:12:PWD:1234:GT:3:END", host.current().getIntent().getStringExtra("name"));

        // A saved PIN is shown and kept until a long press; a post opens ActiveVirtualMode.
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() == objects, 20000));
        AccessToObjects again = open(objects, 12);
        // The saved PIN is filled in. A plain click only shows the hint toast, and a long press
        // makes the field editable again.
        assertEquals("1234", again.pinInputField.getText().toString());
        again.pinInputField.performClick();
        assertEquals("Удерживайте для изменения", ShadowToast.getTextOfLatestToast());
        again.pinInputField.performLongClick();
        assertTrue(again.pinInputField.isFocusableInTouchMode());
        again.onBackPressed();
        assertTrue(host.until(() -> host.current() == objects, 20000));
        // Object number 100005 opens as post 5 with the post button text, and its PIN opens
        // ActiveVirtualMode.
        AccessToObjects post = open(objects, 100005);
        assertEquals("Пост № 5", post.objectTitleTextView.getText().toString());
        assertEquals("ПОСТ охраны", post.primaryButton.getText().toString());
        post.pinInputField.setText("5555");
        post.primaryButton.performClick();
        assertTrue(host.until(() -> host.current() instanceof ActiveVirtualMode, 20000));
        assertEquals("ANDROID_vObjects_PWD:OK:100005:PWD:5555:GT:7:END", host.current().getIntent().getStringExtra("name"));
    }

    /** The system's media store: answers the gallery's content Uri with the picked file's path. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query answers with this one
         * path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor gets exactly one value per row, so a projection asking for more than one
            // column would make addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports a JPEG type, since the test only ever serves a JPEG file.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The writing methods do nothing, because the screen only reads from the media store.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void choose(AccessToObjects screen, int item) {
        screen.objectPhotoButton.performClick();
        // The photo menu's items are used as 0 for the gallery, 1 to order the zone scheme and 2
        // to delete the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void photoFromTheGalleryPreviewSchemeOrderAndDelete() throws Exception {
        AccessToObjects screen = open(logIn(), 12);
        // The device has a gallery, and a photo in it.
        File photo = new File(host.app.getFilesDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400 by 300 JPEG on disk lets the screen decode a bitmap for its button.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreProvider.path = photo.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the picked content Uri to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Pick");
        // A gallery activity with a PICK filter for the content scheme gives the screen's pick
        // intent somewhere to resolve.
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(gallery, pick);

        choose(screen, 0);
        ShadowActivity.IntentForResult picked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
        assertEquals(4, picked.requestCode);
        // The screen is paused and stopped, then restarted, and gets its result before resuming,
        // in the order Android uses when returning from another app.
        host.top().pause().stop();
        host.top().restart();
        shadowOf(screen).receiveResult(picked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "41")));
        host.top().resume();
        // The picked path is stored under "Photo1_Obj:12", and the button now shows a bitmap.
        assertEquals(photo.getAbsolutePath(), prefs().getString("Photo1_Obj:12", ""));
        assertTrue(screen.objectPhotoButton.getDrawable() instanceof BitmapDrawable);

        // A long press shows the photo; a touch on it closes it.
        screen.objectPhotoButton.performLongClick();
        assertTrue(screen.popupWindow.isShowing());
        long now = SystemClock.uptimeMillis();
        // A single down event on the preview is enough to close it.
        screen.popupWindow.getContentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(screen.popupWindow.isShowing());

        choose(screen, 1);
        ShadowActivity.IntentForResult order = shadowOf(screen).getNextStartedActivityForResult();
        // The order mail uses request code 7, with the login and object number in its subject.
        assertEquals(7, order.requestCode);
        assertEquals("orders@service.example", order.intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Заказать схему зон охраны для demo объект № 12", order.intent.getStringExtra(Intent.EXTRA_SUBJECT));

        choose(screen, 2);
        // Deleting removes both the file and its pref key.
        assertFalse(photo.exists());
        assertNull(prefs().getString("Photo1_Obj:12", null));
    }

    @Test
    public void renameFromTheTitleLongPress() throws Exception {
        AccessToObjects screen = open(logIn(), 12);
        screen.objectTitleTextView.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Объект № 12", screen.edittext.getText().toString());
        screen.edittext.setText("Дача");
        // Cancel keeps the old title and writes no name pref.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.pump(100);
        assertEquals("Объект № 12", screen.objectTitleTextView.getText().toString());
        assertEquals("", prefs().getString("Obj:12", ""));
        screen.objectTitleTextView.performLongClick();
        screen.edittext.setText("Дача");
        // OK shows the new name and stores it under "Obj:12".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.until(() -> "Дача".equals(screen.objectTitleTextView.getText().toString()), 5000));
        assertEquals("Дача", prefs().getString("Obj:12", ""));
    }

    @Test
    public void buttonsOpenSettingsAndTheMapAndBackLeavesToTheList() throws Exception {
        ListingObjects objects = logIn();
        AccessToObjects screen = open(objects, 12);
        // Settings and the map must receive this same row line in their "name" extra.
        String row = screen.getIntent().getStringExtra("name");

        // A one-day period chosen in Settings reloads the journal on return.
        screen.secondaryButton.performClick();
        assertTrue(host.until(() -> host.current() instanceof Settings, 20000));
        assertEquals(row, host.current().getIntent().getStringExtra("name"));
        // The first period button picks one day; on return the journal reloads to the single event
        // of that day, with a day title.
        host.current().findViewById(R.id.periodButton0).performClick();
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() == screen && screen.ActList.size() == 1, 20000));
        assertEquals("События за сутки:", screen.journalTitleTextView.getText().toString());
        assertEquals(" Снят с охраны (demo)", eventText(screen, 0));

        screen.leftPanel.performClick();
        assertTrue(host.until(() -> host.current() instanceof GoogleMaps, 20000));
        assertEquals(row, host.current().getIntent().getStringExtra("name"));
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() == screen, 20000));
        // The left panel is usable again after coming back from the map.
        assertTrue(screen.leftPanel.isEnabled());

        screen.findViewById(R.id.commandButtonContainer).performClick();
        assertTrue(host.until(() -> host.current() == objects, 20000));
        // Going back to the list turns its polling back on.
        assertTrue(objects.isPollEnabled);
    }
}
