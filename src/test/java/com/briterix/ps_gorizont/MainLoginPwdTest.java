/*
 * Exercises the login screen beyond logging in. Each test seeds SharedPreferences so the app
 * starts as if a user had logged in before, then drives the screen with synthetic touches, clicks,
 * recognised speech and dialogs. Outcomes are read from the screen's views, the latest toast, the
 * intents the host records as leaving the app (host.outside), and the state the test server keeps
 * per object. The helpers follow events with host.frames so that layout, animation and posted work
 * catch up before the next assertion.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import server.MonitoringServer;

/** The login screen's other jobs: history, patrol switch, drawer menu, voice, pager, hints, dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainLoginPwdTest {
    /**
     * Replaced by each start call and stopped after every test.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Starts the app from SplashActivity on a phone where demo (of this TypeUser) logged in before:
     * its credentials, object list and these history entries are saved.
     */
    private MainLoginPwd start(String typeUser, boolean registered, String... history) throws Exception {
        // start may run twice in one test, as the drawer test does; the earlier host is stopped
        // first.
        stop();
        host = new AppHost();
        // SWITCH_PATRON is "1" only when history entries are given, so the history list shows only
        // in those tests. Bullets holds the count and Bullet0, Bullet1 and so on hold the texts;
        // three entries give Bullets 3 and Bullet0 to Bullet2.
        SharedPreferences.Editor saved = host.app.getSharedPreferences("PS_Settings", 0).edit()
                .putString("LoginUser", "demo").putString("PwdUser", "1111").putString("TypeUser", typeUser)
                .putBoolean("registeredUser", registered).putString("SWITCH_PATRON", history.length > 0 ? "1" : "0")
                .putStringSet("SetListObjects", new HashSet<>(Arrays.asList("12", "15", "21", "30", "100005", "100007")))
                .putInt("Bullets", history.length);
        for (int i = 0; i < history.length; i++) {
            saved.putString("Bullet" + i, history[i]);
        }
        // commit writes synchronously, so the values are in place before launch starts the
        // activity that reads them.
        saved.commit();
        return (MainLoginPwd) host.launch();
    }

    /**
     * Reads only children currently attached to the list, so rows scrolled out of view are not
     * seen; children without a view of this id, such as group rows when child titles are read, are
     * skipped.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the first attached view of this id whose text matches exactly; throwing here names
     * the missing text instead of leaving a null for a later line to trip on.
     */
    private static View shown(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private void touch(View view, int action, long down, float x, float y) {
        // All events of one gesture share the down time, which ties the moves and the lift to the
        // same press; one frame after each event lets the view react.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        host.frames(1);
    }

    /** A finger puts down at (x, y), drags dx sideways, lifts, and the view settles. */
    private void drag(View view, float x, float y, float dx) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        // Ten moves of a tenth each: dx 300 gives steps of 30 px ending at x + 300, so the view
        // sees a drag rather than a jump. The 30 frames after the lift let the swipe settle.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, down, x + dx * i / 10, y);
        }
        touch(view, MotionEvent.ACTION_UP, down, x + dx, y);
        host.frames(30);
    }

    private void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        // No frames run after the lift beyond touch's own; callers add more when the tap's effect
        // needs time.
        touch(view, MotionEvent.ACTION_UP, down, x, y);
    }

    /** A tap on the group's row. */
    private void expand(ExpandableListView menu, int group) {
        // The group index becomes a flat list position and then a child index by subtracting the
        // first visible position, because getChildAt counts only attached rows.
        int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, group);
        host.frames(2);
    }

    private Intent lastOutside() {
        // The last intent the host recorded as leaving the app; with none recorded, the get fails
        // with an index error.
        return host.outside.get(host.outside.size() - 1);
    }

    @Test
    public void historySwipesDeleteAnEntryOrRunItAgainOnTheServer() throws Exception {
        MainLoginPwd screen = start("1", true, "Снять 15", "Поставить 12", "Снять 30");
        RecyclerView list = screen.patronList;
        host.frames(2);
        // Entries show in the order Bullet0, Bullet1 and Bullet2 were saved.
        assertEquals(Arrays.asList("Снять 15", "Поставить 12", "Снять 30"), texts(list, R.id.text));
        // A right swipe past 250 px uncovers the delete button on the left; a tap on it deletes.
        View row = list.getChildAt(2);
        // The 300 px drag goes past the threshold; starting 20 px in and 10 px below the row's top
        // keeps the press on the third row.
        drag(list, 20, row.getTop() + 10, 300);
        // x 50 falls on the uncovered delete button at the left.
        tap(list, 50, row.getTop() + 10);
        host.frames(2);
        assertEquals(Arrays.asList("Снять 15", "Поставить 12"), texts(list, R.id.text));
        // A left swipe uncovers the run button on the right: the entry goes to the top and runs.
        row = list.getChildAt(1);
        // The row is read again because the deletion changed the children; index 1 is now
        // "Поставить 12".
        drag(list, row.getWidth() - 20, row.getTop() + 10, -300);
        tap(list, row.getRight() - 50, row.getTop() + 10);
        host.frames(2);
        assertEquals(Arrays.asList("Поставить 12", "Снять 15"), texts(list, R.id.text));
        // The status changes only when the server answers, hence the 40000 ms limit; object 12's
        // st of "1" then confirms the arm reached the server.
        assertTrue(host.until(() -> screen.statusText.getText().toString().endsWith("поставился на охрану"), 40000));
        assertEquals("1", host.server.objectState(12).get("st"));
    }

    @Test
    public void arrivalRunNearThePostTakesIt() throws Exception {
        MainLoginPwd screen = start("1", true, "пришёл на 7");
        // The phone stands about 55 m from post 7 (object 100007).
        host.app.getSharedPreferences("PS_Settings", 0).edit().putFloat("My_Lat:", 55.75f).putFloat("My_Lng:", 37.62f)
                .putFloat("Obj_Lat:100007", 55.7505f).putFloat("Obj_Lng:100007", 37.62f).commit();
        RecyclerView list = screen.patronList;
        host.frames(2);
        View row = list.getChildAt(0);
        // The same left swipe and tap as in the history test run the single saved entry.
        drag(list, row.getWidth() - 20, row.getTop() + 10, -300);
        tap(list, row.getRight() - 50, row.getTop() + 10);
        assertTrue(host.until(() -> "1".equals(host.server.objectState(100007).get("st")), 40000));
    }

    @Test
    public void patrolSwitchShowsTheHistoryAndIsSaved() throws Exception {
        MainLoginPwd screen = start("1", true);
        SharedPreferences prefs = host.app.getSharedPreferences("PS_Settings", 0);
        // Registered with no history, the saved SWITCH_PATRON is "0", so the switch stays hidden
        // until the start-screen button is clicked.
        assertEquals(View.GONE, screen.patronSwitch.getVisibility());
        screen.findViewById(R.id.Button_startscreen).performClick();
        assertEquals(View.VISIBLE, screen.patronSwitch.getVisibility());
        assertEquals(View.INVISIBLE, screen.patronList.getVisibility());
        screen.patronSwitch.performClick();
        assertEquals(View.VISIBLE, screen.patronList.getVisibility());
        // Each click flips the list between visible and invisible and writes the new state to
        // SWITCH_PATRON, so the choice is kept in preferences.
        assertEquals("1", prefs.getString("SWITCH_PATRON", ""));
        screen.patronSwitch.performClick();
        assertEquals(View.INVISIBLE, screen.patronList.getVisibility());
        assertEquals("0", prefs.getString("SWITCH_PATRON", ""));
    }

    @Test
    public void drawerMenuComesFromTheAssetsAndOpensItsItems() throws Exception {
        // An owner (TypeUser 1) gets no drawer from the menu button; its menu is menuses.json.
        MainLoginPwd screen = start("1", true);
        screen.findViewById(R.id.Button_menu).performClick();
        // For TypeUser 1 the button only toasts, yet the menu list is still filled: its six group
        // titles are counted after two frames.
        assertEquals(screen.getString(R.string.menu_not_available), ShadowToast.getTextOfLatestToast());
        host.frames(2);
        assertEquals(6, texts(screen.menuList, R.id.group_title).size());
        // An installer (TypeUser 3) opens the drawer and gets menuses2.json.
        screen = start("3", true);
        ExpandableListView menu = screen.menuList;
        screen.findViewById(R.id.Button_menu).performClick();
        // 40 frames let the drawer's opening animation finish before isDrawerOpen is checked.
        host.frames(40);
        assertTrue(screen.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(Arrays.asList("Мы в соцсетях", "Документация", "Контакты", "Видеоинструкции"), texts(menu, R.id.group_title));
        shown(menu, R.id.group_title, "Мы в соцсетях").performClick();
        host.frames(1);
        // A group with no children acts on its own click and hands a view intent to an outside
        // app's package.
        assertEquals("com.instagram.android", lastOutside().getPackage());
        assertEquals("http://instagram.com/_u/#example_company", lastOutside().getDataString());
        // Group 1's child rows exist only once it is expanded, so shown can find them only after
        // this.
        expand(menu, 1);
        shown(menu, R.id.child_title, "Паспорт прибора").performClick();
        host.frames(1);
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("https://vendor.example/docs/passport/", lastOutside().getDataString());
        // Expanding group 3 collapses group 1. Its video page cannot be fetched here: the notice
        // comes on the next poll tick.
        expand(menu, 3);
        assertFalse(menu.isGroupExpanded(1));
        shown(menu, R.id.child_title, "Монтаж прибора").performClick();
        assertTrue(host.until(() -> "INSTAGRAM закрыл доступ к видеоконтенту".equals(ShadowToast.getTextOfLatestToast()), 20000));
        host.frames(40);
        // The drawer closes after the child click; the 40 frames let it finish closing.
        assertFalse(screen.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void serviceOrderFromTheDrawerReachesTheServerUnlessCancelled() throws Exception {
        // A live login as guard replaces seeded preferences; back from the object list returns to
        // the login screen, whose drawer offers this user the service order.
        host = new AppHost();
        host.logIn("guard", "2222");
        assertTrue(host.until(() -> host.current() instanceof ListingObjects, 20000));
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof MainLoginPwd, 10000));
        MainLoginPwd screen = (MainLoginPwd) host.current();
        // Negative first, then positive, each on a fresh dialog: only the positive answer sends
        // the text, so the server ends up with exactly one request.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            screen.findViewById(R.id.Button_menu).performClick();
            host.frames(40);
            shown(screen.menuList, R.id.group_title, "Заказать услугу").performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Оставьте свой контакт и вопрос", shadowOf(dialog).getTitle().toString());
            // The dialog's text field is reached through the screen, which keeps a reference to
            // it.
            screen.dialogEditText.setText("Позвоните мне");
            dialog.getButton(button).performClick();
            host.pump(1000);
        }
        assertTrue(host.until(() -> "Сообщение успешно отправлено".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(Arrays.asList("Позвоните мне"), host.server.requests("guard"));
    }

    @Test
    public void voiceCommandDisarmsTheObjectOnTheServer() throws Exception {
        MainLoginPwd screen = start("1", true);
        View mic = screen.micButton;
        assertEquals(View.VISIBLE, mic.getVisibility());
        // The first click starts listening in Russian, the second stops and shows the prompt, and
        // each later click opens listening again for host.hear to answer.
        mic.performClick();
        Intent asked = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals("ru-RU", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(screen.statusText.getText().toString().startsWith("Cлушаю Вас..."));
        mic.performClick();
        assertTrue(screen.statusText.getText().toString().startsWith("\nНажмите один раз на микрофон"));
        mic.performClick();
        host.hear("поставить 99");
        // 99 is not among the saved objects (12, 15, 21, 30, 100005, 100007), so the command is
        // refused without a server call.
        assertEquals("Не найден объект : 99", screen.statusText.getText().toString());
        mic.performClick();
        host.hear("привет");
        assertEquals("привет\nКоманда не распознана!", screen.statusText.getText().toString());
        mic.performClick();
        // Two candidates are heard; the entry added at index 0 of the history is the capitalised
        // "Снять 21".
        host.hear("снять 21", "снять 2");
        assertEquals("Снять 21", MainLoginPwd.bulletAdapter.items.get(0).text);
        // Object 21's st of "0" on the server confirms the disarm.
        assertTrue(host.until(() -> screen.statusText.getText().toString().endsWith("снялся с охраны"), 40000));
        assertEquals("0", host.server.objectState(21).get("st"));
    }

    @Test
    public void promoPagerRotatesOpensItsVideoAndPausesWhileDragged() throws Exception {
        // With TypeUser "0" the promo pager is visible and holds five slides.
        MainLoginPwd screen = start("0", true);
        ViewPager pager = screen.viewPager;
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(5, pager.getAdapter().getCount());
        // The first automatic advance takes the pager from item 0 to item 1 without any touch.
        assertTrue(host.until(() -> pager.getCurrentItem() == 1, 40000));
        host.frames(30);
        ImageView slide = (ImageView) pager.getChildAt(1);
        assertEquals(R.drawable.slide_alt_2, shadowOf(slide.getDrawable()).getCreatedFromResId());
        slide.performClick();
        host.frames(1);
        assertEquals("https://www.youtube.com/watch?v=bk0kHphLaSQ", lastOutside().getDataString());
        // A finger drags the pager to the next slide: the rotation waits.
        drag(pager, 350, pager.getHeight() / 2f, -300);
        // The drag itself moves the pager to item 2.
        assertEquals(2, pager.getCurrentItem());
        // The pager is still at item 2 once the counter reaches 55, so the drag has held the
        // rotation.
        assertTrue(host.until(() -> MainLoginPwd.idleCounter == 55, 20000));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void iconsAndFieldsHintOnClickAndActOnLongClick() throws Exception {
        MainLoginPwd screen = start("1", false);
        screen.helpButton.performClick();
        assertEquals(screen.getString(R.string.help_hint), ShadowToast.getTextOfLatestToast());
        screen.infoButton.performClick();
        assertEquals(screen.getString(R.string.info_hint), ShadowToast.getTextOfLatestToast());
        screen.helpButton.performLongClick();
        host.frames(1);
        assertEquals("https://max.ru/u/example_contact", lastOutside().getDataString());
        screen.infoButton.performLongClick();
        host.frames(1);
        assertEquals(Intent.ACTION_DIAL, lastOutside().getAction());
        assertEquals(screen.getString(R.string.dial_number), lastOutside().getDataString());
        // Both fields behave alike: a click only shows the hint, and a long click makes the field
        // editable.
        for (TextView field : new TextView[] {screen.loginField, screen.passwordField}) {
            // Resetting clears the toasts, so the second field's hint is its own and not left over
            // from the first field.
            ShadowToast.reset();
            field.performClick();
            assertEquals("Удерживайте для изменения", ShadowToast.getTextOfLatestToast());
            field.performLongClick();
            assertTrue(field.isFocusableInTouchMode());
        }
    }

    @Test
    public void serverAskingForANewerAppShowsTheUpdateDialog() throws Exception {
        Path dir = Paths.get("").toAbsolutePath();
        // Walks up from the working directory until it finds the stub data, so the test works from
        // any directory below the one that holds stubs/server.
        while (!Files.exists(dir.resolve("stubs/server/data-update.properties"))) {
            dir = dir.getParent();
        }
        // A server built from the update data file on the standard ports replaces the default one;
        // its answer to the login demands a newer app.
        host = new AppHost(new MonitoringServer(dir.resolve("stubs/server/data-update.properties"), MonitoringServer.PORT, MonitoringServer.HTTPS_PORT));
        MainLoginPwd screen = host.logIn("demo", "1111");
        assertTrue(host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Приложение слишком устарело, обновите его", shadowOf(dialog).getTitle().toString());
        // The positive button opens the store page for the app's own package and dismisses the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.frames(1);
        assertEquals("http://play.google.com/store/apps/details?id=com.briterix.ps_gorizont", lastOutside().getDataString());
        assertFalse(dialog.isShowing());
    }
}
