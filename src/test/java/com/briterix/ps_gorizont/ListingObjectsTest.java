/*
 * Exercises the object list after logging in as demo. Rows show states, sensors and meter
 * readings, the icons share one information popup, and long presses open dialogs for charts, event
 * dates, the rapid-response call and relay comments. logIn writes any given int prefs before
 * logging in and waits for all six rows. The tests then read rows through the adapter. The relay
 * drawer is reached through static fields of ListingObjects (drawerLayout, menuSections,
 * expandableListView). These outlive a single screen instance, so tests read them from the class.
 * host.frames and host.pump give animations and queued work time to run between steps.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.alarm.ui.ConsumptionPopupHolder;
import app.alarm.ui.MenuSection;

@RunWith(RobolectricTestRunner.class)
public class ListingObjectsTest {
    private AppHost host;
    /**
     * Set by logIn, which every test calls first.
     */
    private ListingObjects objects;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /** Starts the app from SplashActivity and logs in as demo/1111, with these prefs set first. */
    private void logIn(Object... prefs) throws Exception {
        host = new AppHost();
        // Arguments come in key/value pairs, for example ("Counter1_12", 1) writes Counter1_12 =
        // 1. An odd count or a non-Integer value throws before login.
        for (int i = 0; i < prefs.length; i += 2) {
            host.app.getSharedPreferences("PS_Settings", 0).edit().putInt((String) prefs[i], (Integer) prefs[i + 1]).commit();
        }
        host.logIn("demo", "1111");
        assertTrue(host.until(() -> host.current() instanceof ListingObjects
                && ((ListingObjects) host.current()).listView.getAdapter().getCount() == 6, 30000));
        objects = (ListingObjects) host.current();
    }

    /** The row of the object list at this position, as the list binds it now. */
    private View row(int position) {
        // Passing no convertView binds a fresh row each call, so a row fetched after data changes
        // shows the new values.
        return objects.listView.getAdapter().getView(position, null, objects.listView);
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // A hidden view reads as "", so an absent sensor compares equal to an empty string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The title of the popup the list's icons share, once one is showing; a touch closes it. */
    private String popupText() {
        ConsumptionPopupHolder holder = objects.itemAdapter;
        // Every icon uses the same holder, so its popup field shows whichever popup opened last.
        assertTrue(host.until(() -> holder.popup != null && holder.popup.isShowing(), 5000));
        View content = holder.popup.getContentView();
        String text = ((TextView) content.findViewById(R.id.title_text)).getText().toString();
        long t = SystemClock.uptimeMillis();
        // A down event on the content dismisses the popup. The following assert confirms this, so
        // the next icon click must show a popup again.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(holder.popup.isShowing());
        return text;
    }

    @Test
    public void rowsShowStatesSensorsAndTheServerInfo() throws Exception {
        logIn();
        assertEquals("6 Объектов охраны", objects.longClickView.getText().toString());
        assertEquals("Тестовый сервер\nДанные из data.properties", objects.infoView.getText().toString());
        // Row 3's state lines are joined by newlines in one text view.
        assertEquals("Снят с охраны\nНет связи с объектом\nПитание 220В", text(row(3), R.id.obj_state));
        View store = row(1);
        // Object at row 1 has CO and humidity readings but no CO2, whose view is hidden.
        assertEquals(Arrays.asList("12", "45", ""), Arrays.asList(text(store, R.id.obj_co), text(store, R.id.obj_humidity), text(store, R.id.obj_co2)));
        assertEquals("23", text(row(0), R.id.obj_temperature));
        // Each sensor icon opens its own information popup.
        List<String> titles = new ArrayList<>();
        store.findViewById(R.id.obj_co).performClick();
        titles.add(popupText());
        store.findViewById(R.id.obj_humidity).performClick();
        titles.add(popupText());
        row(0).findViewById(R.id.obj_temperature).performClick();
        titles.add(popupText());
        // Three distinct titles show that each sensor icon sets its own popup text.
        assertEquals(3, new HashSet<>(titles).size());
        // A long press on the header shows the server text in its place.
        objects.longClickView.performLongClick();
        assertEquals(View.INVISIBLE, objects.longClickView.getVisibility());
        assertEquals(View.VISIBLE, objects.infoView.getVisibility());
    }

    @Test
    public void meterReadingsFromTheCounterServiceShowInTheRowAndOpenTheirScales() throws Exception {
        // Both meters of object 12 charted (dialog 2's checkboxes), read as totals (archive month 0).
        logIn("Counter1_12", 1, "Counter2_12", 1, "Counter1_NumberArhivMonth_12", 0, "Counter2_NumberArhivMonth_12", 0);
        // Readings arrive from the counter service after login, so the test waits. Row 1 charts no
        // meter and shows none.
        assertTrue(host.until(() -> text(row(0), R.id.obj_counter1).equals("131.5") && text(row(0), R.id.obj_counter2).equals("5900"), 20000));
        assertEquals("", text(row(1), R.id.obj_counter1));
        row(0).findViewById(R.id.obj_counter1).performClick();
        String first = popupText();
        row(0).findViewById(R.id.obj_counter2).performClick();
        // Both meter icons of one row open a popup with the same title.
        assertEquals(first, popupText());
    }

    @Test
    public void iconLongPressCallsTheRapidResponseTeamAfterConfirmation() throws Exception {
        logIn();
        // A long press on the icon asks for confirmation naming the login and the object number.
        row(0).findViewById(R.id.obj_icon).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("demo, подтвердите вызов ГБР на объект №12", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        // Confirming posts an event whose text ends with the user's login in parentheses. The
        // dialog closes afterwards.
        dialog.findViewById(R.id.button_right).performClick();
        assertTrue(host.until(() -> host.server.objectState(12).get("events").endsWith("Тревожная кнопка (demo)"), 10000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowLongPressDialogSavesChartsAndOpensTheEventListForTheChosenDates() throws Exception {
        logIn();
        // The long-press listener is called directly with row 0's view, which opens the chart
        // dialog for object 12.
        objects.listView.getOnItemLongClickListener().onItemLongClick(objects.listView, row(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        objects.counter1Box.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(100);
        assertEquals(1, host.app.getSharedPreferences("PS_Settings", 0).getInt("Counter1_12", 0));
        // The default of -1 shows the unchecked second meter was written as 0, not skipped.
        assertEquals(0, host.app.getSharedPreferences("PS_Settings", 0).getInt("Counter2_12", -1));

        objects.listView.getOnItemLongClickListener().onItemLongClick(objects.listView, row(0), 0, 0);
        // Item 0 of the events dialog opens the start-date picker.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is zero-based March, so the dialog shows " с    5.3.2024" with the month
        // one-based.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(100);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(" с    5.3.2024", dialog.getListView().getAdapter().getItem(0).toString());
        objects.zonesBox.setChecked(true);
        // Item 2 opens the event list. Its extras carry the object 12, year 2024, one-based month
        // 3 and day 5 in params 2 to 5.
        shadowOf(dialog).clickOnItem(2);
        assertTrue(host.until(() -> host.current() instanceof ListingEvents, 10000));
        Intent intent = host.current().getIntent();
        List<String> params = new ArrayList<>();
        for (int i = 1; i <= 5; i++) params.add(intent.getStringExtra("param" + i));
        assertEquals(Arrays.asList("1", "12", "2024", "3", "5"), params);
    }

    @Test
    public void rowTapOpensTheObjectScreenWithItsRow() throws Exception {
        logIn();
        // The row's itemList entry is passed on unchanged as the "name" extra.
        String line = (String) objects.itemList.get(1);
        objects.listView.performItemClick(row(1), 1, 1);
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));
        assertEquals(line, host.current().getIntent().getStringExtra("name"));
    }

    @Test
    public void headerButtonsOpenTheSchemesAndExitToTheLoginScreen() throws Exception {
        logIn();
        objects.findViewById(R.id.button_settings_layout).performClick();
        assertTrue(host.until(() -> host.current() instanceof Settings2, 10000));
        // Back from the settings screen returns to the same list instance, not a new one.
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() == objects, 10000));
        // Exit finishes the list with RESULT_OK and name "EXIT", and the login screen follows.
        objects.findViewById(R.id.button_exit_layout).performClick();
        assertTrue(host.until(() -> host.current() instanceof MainLoginPwd, 10000));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(objects).getResultCode());
        assertEquals("EXIT", shadowOf(objects).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void relayDrawerSwitchesARelayOnTheServerAndKeepsItsComment() throws Exception {
        logIn();
        // Tapping the icon opens the right-hand drawer for the row's object; 5 is Gravity.RIGHT.
        row(0).findViewById(R.id.obj_icon).performClick();
        host.frames(60);
        assertTrue(ListingObjects.drawerLayout.isDrawerOpen(5));
        assertEquals("Объект № 12", objects.longClickView.getText().toString());
        // The drawer's four sections come from the server. More frames are needed before the list
        // lays out their views.
        assertTrue(host.until(() -> ListingObjects.menuSections.size() == 4, 10000));
        host.frames(60);
        ExpandableListView menu = ListingObjects.expandableListView;
        assertEquals("Реле управления", text(menu.getChildAt(0), R.id.group_title));
        // Tapping the section opens its relays.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        host.frames(60);
        assertEquals("Реле 1 Отключено", text(menu.getChildAt(1), R.id.child_title));

        menu.getChildAt(1).findViewById(R.id.relay_switch).performClick();
        // The server's menu record changes first. The title changes only after later frames redraw
        // the list.
        assertTrue(host.until(() -> host.server.objectState(12).get("menu").startsWith("1 0 10 17 "), 10000));
        assertTrue(host.until(() -> {
            host.frames(10);
            return "Реле 1 Включено".equals(text(menu.getChildAt(1), R.id.child_title));
        }, 10000));

        // A long press on the relay's description opens the comment dialog; Save keeps the text.
        menu.getChildAt(1).findViewById(R.id.relay_description).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        objects.commentEdit.setText("Насос");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(100);
        host.frames(60);
        assertEquals("Насос", host.app.getSharedPreferences("PS_Settings", 0).getString("Obj:12:menu:0:menuSub:0", ""));
        assertEquals("Насос", text(menu.getChildAt(1), R.id.relay_description));

        // A tap beside the drawer closes it, and the poll goes back to the object list.
        long t = SystemClock.uptimeMillis();
        View window = objects.getWindow().getDecorView();
        // A tap at x = 5, on the left edge outside the right-hand drawer, closes it. The header
        // then returns to the object count.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 400, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 400, 0));
        host.frames(60);
        assertEquals("6 Объектов охраны", objects.longClickView.getText().toString());
        assertFalse(ListingObjects.isFirstLaunch);
    }
}
