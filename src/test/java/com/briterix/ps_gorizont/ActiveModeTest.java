/*
 * Robolectric tests that drive the app through an AppHost the way a user would: log in, tap an
 * object in the list, enter its PIN and land on the arming screen. Each test then checks that
 * screen's views and the object state the server records after arming, disarming or bypassing. The
 * host field is created inside each test and stopped by the @After hook. ActiveVirtualModeTest
 * reuses the static open and newHost helpers.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActiveModeTest {
    /**
     * Status text shown when the first demo object can be armed; open(row, pin, status) waits for
     * it so a test starts only after the server's answer is shown.
     */
    private static final String READY = "Готов поставиться на охрану";

    /**
     * Assigned inside each test, so it stays null if the test fails before creating a host, which
     * is why stop() checks for null.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Logs in, taps the object's row in the list, enters the PIN on the object screen and presses
     * its button; returns the screen that opens.
     */
    static Activity open(AppHost host, String login, String password, int row, String pin) {
        host.logIn(login, password);
        // The listing fills asynchronously, so this waits until it has more than row entries
        // before tapping position row; a timed-out until returns false and the assertion fails.
        assertTrue(host.until(() -> host.current() instanceof ListingObjects
                && ((ListingObjects) host.current()).listView.getAdapter().getCount() > row, 20000));
        ((ListingObjects) host.current()).listView.performItemClick(null, row, 0);
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));
        AccessToObjects access = (AccessToObjects) host.current();
        access.pinInputField.setText(pin);
        access.primaryButton.performClick();
        // The PIN is checked through the server, so this waits until the top screen is no longer
        // the access screen; callers cast the result to the screen type they expect.
        assertTrue(host.until(() -> host.current() != access, 10000));
        return host.current();
    }

    /**
     * Always uses the demo account and waits until the status label exactly equals status, the
     * point where the object's state has been shown.
     */
    private ActiveMode open(int row, String pin, String status) {
        host = newHost();
        ActiveMode screen = (ActiveMode) open(host, "demo", "1111", row, pin);
        assertTrue(host.until(() -> screen.statusLabel.getText().toString().equals(status), 20000));
        return screen;
    }

    /**
     * Wraps the AppHost constructor's checked exception so callers need no throws clause.
     */
    static AppHost newHost() {
        try {
            return new AppHost();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The custom_dialog the switch opened: its question, after which its confirm button is tapped. */
    private static String confirm() {
        // getLatestDialog returns the most recently shown dialog, so this must run right after the
        // click that opened it; the question is read before the confirm tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString();
        dialog.findViewById(R.id.btn_ok).performClick();
        return question;
    }

    private static int backgroundOf(View view) {
        // Returns the drawable resource id the background was inflated from, so tests compare
        // R.drawable constants rather than pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void statusShowsTheObjectsZonesPowerAndSignal() {
        ActiveMode screen = open(0, "1234", READY);
        assertEquals(R.drawable.circle_red_0, backgroundOf(screen.zone3Icon));
        assertEquals(R.drawable.circle_green_4_w, backgroundOf(screen.zone1Icon));
        assertEquals(View.INVISIBLE, screen.zone1Label.getVisibility());
        assertEquals("5", screen.zone2Label.getText().toString());
        assertEquals("1", screen.zone3Label.getText().toString());
        assertEquals("БП: 13.00в", screen.dateView.getText().toString());
        assertEquals("CPU: 43.23 C", screen.timeView.getText().toString());
        assertEquals("Антенна: 6 из 10", screen.infoView.getText().toString());
        // 16 zone rows here, against 32 for the object opened with PIN 5678.
        assertEquals(16, screen.zoneListView.getAdapter().getCount());
        assertFalse(screen.armSwitch.isChecked());
        assertTrue(screen.armSwitch.isEnabled());
    }

    @Test
    public void armingTheObjectArmsItOnTheServerAndShowsIt() {
        ActiveMode screen = open(0, "1234", READY);
        screen.armSwitch.performClick();
        assertEquals("Поставить на охрану?", confirm());
        // Waits for both the server-side state of object 12 and the label, because either can
        // update first.
        assertTrue(host.until(() -> "1".equals(host.server.objectState(12).get("st"))
                && screen.statusLabel.getText().toString().equals("Под охраной"), 20000));
        assertTrue(screen.armSwitch.isChecked());
        // The trailing space is part of the switch text, and assertEquals compares it exactly.
        assertEquals("Снять с охраны ", screen.armSwitch.getText().toString());
        // Index 0 of the login screen's static bullet list must hold the arming command with the
        // object number.
        assertEquals("Поставить 12", MainLoginPwd.bulletAdapter.items.get(0).text);
        screen.onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));
    }

    @Test
    public void disarmingPartitionTwoOfA32ZoneObject() {
        // Row 1 with PIN 5678 is a two-partition object whose status lists one line per partition.
        ActiveMode screen = open(1, "5678", "1 Рубеж - Под охраной\n2 Рубеж - Под охраной");
        assertEquals(32, screen.zoneListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.disarmGrid.getVisibility());
        assertEquals(R.drawable.circle_red_0, backgroundOf(screen.zoneIcon17));
        screen.disarmSwitch.performClick();
        assertEquals("Снять 2 Рубеж с охраны?", confirm());
        assertTrue(host.until(() -> "1".equals(host.server.objectState(15).get("st"))
                && screen.statusLabel.getText().toString().equals("1 Рубеж - Под охраной\n2 Рубеж - Готов встать на охрану"), 20000));
        assertFalse(screen.disarmSwitch.isChecked());
        assertTrue(screen.armSwitch.isChecked());
        assertEquals("2 - Поставить на охрану ", screen.disarmSwitch.getText().toString());
        assertEquals("Снять 15", MainLoginPwd.bulletAdapter.items.get(0).text);
    }

    @Test
    public void bypassZoneInfoZoneNameAndExit() {
        // Object 40: two partitions, zone 3 of partition 1 violated.
        host = newHost();
        ActiveMode screen = (ActiveMode) open(host, "owner", "6666", 0, "4040");
        assertTrue(host.until(() -> screen.actionButton.getVisibility() == View.VISIBLE, 20000));
        assertFalse(screen.armSwitch.isEnabled());
        screen.actionButton.performClick();
        assertEquals("Включен обход зон", screen.actionButton.getText().toString());
        assertTrue(screen.armSwitch.isEnabled());
        screen.armSwitch.performClick();
        confirm();
        // Checked right after confirm with no waiting, so the command string must already be in
        // statusText when the confirm tap returns.
        assertEquals("S:CLIENT:ARM:NUM:40:USER:owner:INFO:ByPass100:END", screen.statusText);
        assertTrue(host.until(() -> "3".equals(host.server.objectState(40).get("st")), 20000));
        screen.actionButton.performClick();
        // A second tap on the action button switches the bypass off again and restores its first
        // label.
        assertEquals("Обойти нарушенные зоны", screen.actionButton.getText().toString());

        // List positions are zero-based, so position 2 is zone 3, as the dialog title shows.
        screen.zoneListView.getOnItemLongClickListener().onItemLongClick(screen.zoneListView, null, 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Описание зоны 3", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_description)).setText("Окно кухни");
        dialog.findViewById(R.id.button_right).performClick();
        // The zone name is saved under a key built from object and zone numbers; the "" default
        // makes a missing key fail the comparison.
        assertEquals("Окно кухни", host.app.getSharedPreferences("PS_Settings", 0).getString("Obj:40:Zone:3:", ""));
        // With a null convertView the adapter builds a fresh row, which shows that the saved name
        // is read back.
        View row = screen.zoneListView.getAdapter().getView(2, null, screen.zoneListView);
        assertEquals("Окно кухни", ((TextView) row.findViewById(R.id.relayTitle)).getText().toString());

        View info = screen.findViewById(R.id.zoneTextExtra9);
        // Compares against the starting visibility so the toggle check holds whichever state the
        // info view starts in.
        int shown = info.getVisibility();
        screen.findViewById(R.id.layoutZoneInfo).performClick();
        assertTrue(info.getVisibility() != shown);

        screen.findViewById(R.id.layoutBlockOrUnblock).performClick();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));
    }

    @Test
    public void aSilentPanelReturnsToTheObjectScreen() {
        host = newHost();
        ActiveMode screen = (ActiveMode) open(host, "demo", "1111", 3, "3030");
        // The cast happens before the screen finishes; the host then returns to the access screen.
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 20000));
        // The result intent is the one the screen set when it finished.
        assertEquals("NOT CONNECT", shadowOf(screen).getResultIntent().getStringExtra("name"));
    }
}
