/*
 * Robolectric tests for the guard-post screen opened with PIN 5555: arriving and leaving, the
 * distance check that enables arriving, the held panic button, zone naming, exit, and a wrong PIN
 * on return. ActiveModeTest's helpers do the login and navigation, and each test checks post
 * 100005's state and events on the server. A per-test host is stopped by the @After hook.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActiveVirtualModeTest {
    /**
     * Both switch labels end in two spaces and are compared with equals, so those spaces must
     * match.
     */
    private static final String ARRIVE = "Заступить на ПОСТ охраны  ";
    private static final String LEAVE = "Сняться с ПОСТа охраны  ";

    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Opens post 100005 (row of the user's list) with its PIN and waits for the post's answer. */
    private ActiveVirtualMode open(String login, String password, int row) {
        host = ActiveModeTest.newHost();
        ActiveVirtualMode screen = (ActiveVirtualMode) ActiveModeTest.open(host, login, password, row, "5555");
        // The helper treats isReceiverRegistered turning false as the post's answer having
        // arrived; tests begin only after that.
        assertTrue(host.until(() -> !screen.isReceiverRegistered, 20000));
        return screen;
    }

    /** The confirmation the switch opened: its question, after which its confirm button is tapped. */
    private static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This dialog uses tv_text and button_right, unlike the custom_dialog ids the arming
        // screen's confirm reads.
        String question = ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString();
        dialog.findViewById(R.id.button_right).performClick();
        return question;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal and the position is 0,0; dispatching straight to the view
        // reaches its touch handling as a press would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    private int panicEvents() {
        // The limit -1 keeps trailing empty parts, so parts minus one counts occurrences even when
        // the log ends with the phrase: "x Тревожная кнопка" splits into 2 parts, giving 1; an
        // empty log gives 1 part, giving 0.
        return host.server.objectState(100005).get("events").split("Тревожная кнопка", -1).length - 1;
    }

    @Test
    public void arrivingAndLeavingChangeThePostOnTheServer() {
        // Row 4 of the demo account's list is post 100005.
        ActiveVirtualMode screen = open("demo", "1111", 4);
        assertTrue(screen.armSwitch.isEnabled());
        assertEquals(ARRIVE, screen.armSwitch.getText().toString());
        screen.armSwitch.performClick();
        assertEquals("Прийти на Объект?", confirm());
        assertTrue(host.until(() -> "1".equals(host.server.objectState(100005).get("st"))
                && LEAVE.equals(screen.armSwitch.getText().toString()), 20000));
        assertTrue(screen.armSwitch.isChecked());
        assertEquals("пришёл на Объект № 5", MainLoginPwd.bulletAdapter.items.get(0).text);
        screen.armSwitch.performClick();
        assertEquals("Уйти с Объекта?", confirm());
        assertTrue(host.until(() -> "0".equals(host.server.objectState(100005).get("st"))
                && ARRIVE.equals(screen.armSwitch.getText().toString()), 20000));
        assertFalse(screen.armSwitch.isChecked());
        screen.onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));
    }

    @Test
    public void aGuardMayArriveOnlyWithin100mOfThePost() {
        // The guard account's post starts with arriving disabled, before any location fix.
        ActiveVirtualMode screen = open("guard", "2222", 0);
        assertFalse(screen.armSwitch.isEnabled());
        host.locate(LocationManager.GPS_PROVIDER, 58.0152, 56.2600);
        assertTrue(host.until(() -> screen.armSwitch.isEnabled(), 5000));
        // 23 m is within 100 m, so the switch becomes enabled.
        assertEquals("До ПОСТА охраны: 23 м.", screen.TextView_GPS.getText().toString());
        // Network fixes count too; this one is 1 km 113 m away, which disables the switch again.
        host.locate(LocationManager.NETWORK_PROVIDER, 58.0250, 56.2600);
        assertTrue(host.until(() -> !screen.armSwitch.isEnabled(), 5000));
        assertEquals("До ПОСТА охраны: 1 км. 113 м.", screen.TextView_GPS.getText().toString());
    }

    @Test
    public void holdingThePanicButtonSendsTheAlarm() {
        ActiveVirtualMode screen = open("demo", "1111", 4);
        touch(screen.buttonCard, MotionEvent.ACTION_DOWN);
        // A press released at once must not raise an alarm, even after four seconds of running.
        touch(screen.buttonCard, MotionEvent.ACTION_UP);
        host.pump(4000);
        assertEquals(0, panicEvents());
        // This press is never released, so it is held until the alarm goes out and counts exactly
        // one event.
        touch(screen.buttonCard, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        assertTrue(host.until(() -> "Тревога доставлена на ПЦН".equals(screen.TextView_StatusVirtualMode.getText().toString()), 20000));
        assertEquals(1, panicEvents());
        assertFalse(screen.buttonCard.isEnabled());
        // The button is disabled after the alarm and must be enabled again within 20 s.
        assertTrue(host.until(() -> screen.buttonCard.isEnabled(), 20000));
    }

    @Test
    public void zoneNameExitAndAWrongPin() {
        ActiveVirtualMode screen = open("demo", "1111", 4);
        // Position 1 is zone 2, as the dialog title shows.
        screen.lv.getOnItemLongClickListener().onItemLongClick(screen.lv, null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Описание зоны №2", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_description)).setText("Ворота");
        dialog.findViewById(R.id.button_right).performClick();
        View row = screen.lv.getAdapter().getView(1, null, screen.lv);
        assertEquals("Ворота", ((TextView) row.findViewById(R.id.relayTitle)).getText().toString());
        // This layout leaves the post screen for the access screen.
        screen.findViewById(R.id.RelativeLayout_Button_GPS).performClick();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));

        AccessToObjects access = (AccessToObjects) host.current();
        assertTrue(access.primaryButton.isEnabled());
        access.pinInputField.setText("0000");
        access.primaryButton.performClick();
        // A wrong PIN keeps the access screen on top and shows the toast.
        assertTrue(host.until(() -> host.current() == access
                && "ПИН-код не верный!".equals(ShadowToast.getTextOfLatestToast()), 20000));
    }
}
