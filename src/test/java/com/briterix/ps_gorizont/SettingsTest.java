/*
 * Checks the object settings screen, which is reached by a demo login, a tap on an object list row
 * and then the object screen's secondary button. open, fromList and fromObject chain these steps
 * and can be entered partway, so a test can leave Settings with back and reopen it from the same
 * object screen to see what was kept. The shown bottom navigation page is taken from the
 * NavHostFragment's primary fragment. Its spinners, pickers and buttons are reduced to short
 * strings, so a page's state is compared in a few assertions. Saves are checked against the test
 * server's per-object state.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.briterix.ps_gorizont.ui.settings_energo_control.FragmentEnergoControl;
import com.briterix.ps_gorizont.ui.settings_ip_devices.FragmentIPDevices;
import com.briterix.ps_gorizont.ui.settings_notifications.FragmentNotifications;
import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by open and stopped after each test.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Logs in as demo, taps the object list's row and then the object screen's settings button. */
    private Settings open(int row) throws Exception {
        host = new AppHost();
        host.logIn("demo", "1111");
        assertTrue(host.until(() -> host.current() instanceof ListingObjects, 20000));
        // The row index follows the list's order: row 0 is object 12, row 1 is object 15 and row 4
        // is object 100005.
        return fromList(row);
    }

    private Settings fromList(int row) {
        ListView list = ((ListingObjects) host.current()).listView;
        // Waits for all six rows, so the click does not land on a list that is still filling.
        assertTrue(host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6, 20000));
        // performItemClick needs no view here; the position also serves as the id.
        list.performItemClick(null, row, row);
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 20000));
        return fromObject();
    }

    /**
     * Works on whatever screen is current, which must be AccessToObjects, as it is after fromList
     * or after back from Settings.
     */
    private Settings fromObject() {
        ((AccessToObjects) host.current()).secondaryButton.performClick();
        assertTrue(host.until(() -> host.current() instanceof Settings, 20000));
        return (Settings) host.current();
    }

    private static Fragment shown(Settings settings) {
        NavHostFragment nav = (NavHostFragment) settings.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // The primary navigation fragment is the page the nav host shows now, so callers poll on
        // it after each navigation.
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the bottom navigation item and returns the page it shows. */
    private <T extends Fragment> T page(Settings settings, int item, Class<T> type) {
        settings.findViewById(item).performClick();
        // The page switch goes through navigation, so the fragment is waited for instead of read
        // right after the click.
        assertTrue(host.until(() -> type.isInstance(shown(settings)), 20000));
        return type.cast(shown(settings));
    }

    /** The selected item of each spinner, trimmed, joined by '|'. */
    private static String text(Spinner... spinners) {
        StringBuilder b = new StringBuilder();
        // Trimming keeps surrounding spaces in item texts out of the comparison; selected "6 утра"
        // and "30" give "6 утра|30".
        for (Spinner s : spinners) b.append(b.length() > 0 ? "|" : "").append(s.getSelectedItem().toString().trim());
        return b.toString();
    }

    /** The positions of the selected views, joined by ' '. */
    private static String selected(View... views) {
        StringBuilder b = new StringBuilder();
        // Positions count in the order the views are passed, not by their names; with only the
        // second and fourth views selected the result is "1 3".
        for (int i = 0; i < views.length; i++) if (views[i].isSelected()) b.append(b.length() > 0 ? " " : "").append(i);
        return b.toString();
    }

    /** What each picker shows (its displayed value, else its value), joined by ' '. */
    private static String text(NumberPicker... pickers) {
        StringBuilder b = new StringBuilder();
        // With displayed values, the index is the value minus the minimum: a picker with minimum 5
        // at value 7 shows displayed value 2. Without them, the raw value is used.
        for (NumberPicker p : pickers) b.append(b.length() > 0 ? " " : "").append(p.getDisplayedValues() == null
                ? String.valueOf(p.getValue()) : p.getDisplayedValues()[p.getValue() - p.getMinValue()]);
        return b.toString();
    }

    @Test
    public void screenLoadsTheObjectAndReturnsToIt() throws Exception {
        Settings settings = open(0);
        // statusView is static, so the header text is read from the class rather than the
        // instance.
        assertEquals("⚙ Настройки", Settings.statusView.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.nav_view).getVisibility());
        // The device's parameters (PermissionFunc) hide the progress.
        assertTrue(host.until(() -> settings.progressBar.getVisibility() == View.GONE, 20000));
        // The logo returns to the object screen and leaves a result named "ACCESS TO OBJECT".
        settings.findViewById(R.id.image_logo).performClick();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 20000));
        assertEquals("ACCESS TO OBJECT", shadowOf(settings).getResultIntent().getStringExtra("name"));

        // A guard post (type 7) has only the notifications page; back returns as the logo does.
        host.current().onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof ListingObjects, 20000));
        // Back to the list, then row 4, object 100005, a guard post reopened through fromList.
        Settings post = fromList(4);
        assertEquals(View.GONE, post.findViewById(R.id.nav_view).getVisibility());
        // Unlike object 12, the progress is already hidden, with no wait.
        assertEquals(View.GONE, post.progressBar.getVisibility());
        assertTrue(host.until(() -> shown(post) instanceof FragmentNotifications, 20000));
        assertEquals("Начало смены/Завершение", ((FragmentNotifications) shown(post)).eventCheckO.getText().toString());
        post.onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 20000));
        assertEquals("ACCESS TO OBJECT", shadowOf(post).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void notificationsShowTheServersPushSettingsAndSendAChange() throws Exception {
        Settings settings = open(0);
        FragmentNotifications page = page(settings, R.id.navigation_notifications, FragmentNotifications.class);
        // Object 12's push flags 9: alarm push (M) and alarm sound (G).
        assertTrue(host.until(() -> page.eventCheckM.isChecked() && page.eventCheckM.isEnabled(), 20000));
        CompoundButton[] others = {page.eventCheckN, page.eventCheckO, page.eventCheckL, page.eventCheckP,
                page.eventSwitchH, page.eventSwitchI, page.eventSwitchJ, page.eventSwitchK};
        assertTrue(page.eventSwitchG.isChecked());
        // None of the other eight controls may be on.
        for (CompoundButton other : others) {
            assertFalse(other.isChecked());
        }
        // Turning the damage sound on also turns its push on; leaving the page sends the flags.
        page.eventSwitchH.performClick();
        // The click on H also checks N, with no separate tap.
        assertTrue(page.eventCheckN.isChecked());
        page(settings, R.id.navigation_ip_devices, FragmentIPDevices.class);
        // Moving to another page sends the flags; the new value 27 is 9 plus 18, the part the H
        // and N pair adds.
        assertTrue(host.until(() -> "27".equals(host.server.objectState(12).get("push")), 20000));
    }

    @Test
    public void ipAddressesEnteredAreThereOnTheNextOpen() throws Exception {
        Settings settings = open(0);
        FragmentIPDevices page = page(settings, R.id.navigation_ip_devices, FragmentIPDevices.class);
        // The device box and two of the eight address fields are filled; the rest stay empty.
        page.deviceCheckBox.setChecked(true);
        page.ip1Field.setText("192.168.1.10");
        page.ip8Field.setText("10.0.0.8");
        // Back leaves Settings, and fromObject opens a new Settings instance, so the values the
        // new page shows come from its own loading, not the old views.
        settings.onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 20000));
        FragmentIPDevices again = page(fromObject(), R.id.navigation_ip_devices, FragmentIPDevices.class);
        assertTrue(again.deviceCheckBox.isChecked());
        assertEquals("192.168.1.10", again.ip1Field.getText().toString());
        // An untouched field comes back empty.
        assertEquals("", again.ip2Field.getText().toString());
        assertEquals("10.0.0.8", again.ip8Field.getText().toString());
    }

    @Test
    public void metersShowTheReadingsAndACounterButtonSetsThem() throws Exception {
        Settings settings = open(0);
        FragmentEnergoControl page = page(settings, R.id.navigation_energo_control, FragmentEnergoControl.class);
        // Electric meters at 1000 impulses a kWh: CD 12345, CN 678, CD2 2000, CN2 300.
        assertTrue(host.until(() -> page.counter1Container.getVisibility() == View.VISIBLE, 20000));
        // 12345 impulses at 1000 a kWh are 12.345, which is compared after formatting to one
        // decimal place.
        assertEquals(String.format("%.1f", 12.345f), page.dayCounter1Input.getText().toString());
        assertEquals(String.format("%.1f", 0.678f), page.nightCounter1Input.getText().toString());
        assertEquals(String.format("%.1f", 2.0f), page.dayCounter2Input.getText().toString());
        assertEquals(String.format("%.1f", 0.3f), page.nightCounter2Input.getText().toString());
        // A long press unlocks the day reading; a long press on the counter button sends it.
        assertTrue(page.dayCounter1Input.performLongClick());
        // The reading is entered in kWh: 20 reaches the server as 20 × 1000 = 20000 impulses.
        page.dayCounter1Input.setText("20");
        // The long press sends the reading, and its progress shows until the answer.
        assertTrue(page.counter2Button.performLongClick());
        assertEquals(View.VISIBLE, page.counter2Progress.getVisibility());
        assertTrue(host.until(() -> "20000".equals(host.server.objectState(12).get("func.CD")), 20000));
        // The night reading, left untouched, goes back as its 678 impulses.
        assertEquals("678", host.server.objectState(12).get("func.CN"));
        assertTrue(host.until(() -> page.counter2Progress.getVisibility() == View.GONE, 20000));
    }

    @Test
    public void wiseLightShowsTheDeviceSettingsAndSaveSendsThem() throws Exception {
        Settings settings = open(0);
        FragmentDorleNo page = page(settings, R.id.navigation_wise_light, FragmentDorleNo.class);
        // Object 12: times 6:30, 13:00, 19:20, 0:40; zones 1 and 3 in use (mask 5), zone 1 on row
        // 1 for 15, zone 3 on row 2 for 120; levels 100 and 50; light sensor 1000.
        assertTrue(host.until(() -> page.mHiddenActionBtn.getVisibility() == View.VISIBLE, 20000));
        assertEquals("6 утра|30|13 дня|0|19 вечера|20|0 ночи|40", text(page.wiseSpinner1, page.wiseSpinner2,
                page.wiseSpinner3, page.wiseSpinner4, page.wiseSpinner5, page.wiseSpinner6, page.wiseSpinner7, page.wiseSpinner8));
        assertEquals("1 зона|15|3 Зона|120|Отключить|10", text(page.wiseSpinner9, page.wiseSpinner10,
                page.wiseSpinner11, page.wiseSpinner12, page.wiseSpinner13, page.wiseSpinner14));
        // Levels show as 16 times the stored value: 100 shows 1600 and 50 shows 800.
        assertEquals("1600|800|Отключить", text(page.level1spin, page.level2spin, page.level3spin));
        assertEquals("Уличное освещение 3095 ед.", Settings.statusView.getText().toString());
        // H12 37, H34 0, H56 129 and H78 19, the buttons in their listeners' order.
        assertEquals("1 3 7 10 15 21 29", selected(page.presetButton0, page.presetButton1, page.presetButton2,
                page.presetButton3, page.presetButton4, page.presetButton5, page.presetButton6, page.presetButton72,
                page.presetButton8, page.presetButton7, page.presetButton13, page.presetButton11, page.presetButton9,
                page.presetButton10, page.presetButton12, page.presetButton18, page.presetButton16, page.presetButton14,
                page.presetButton15, page.presetButton17, page.presetButton23, page.presetButton21, page.presetButton19,
                page.presetButton20, page.presetButton22, page.presetButton28, page.presetButton26, page.presetButton24,
                page.presetButton25, page.presetButton27));
        // Zone buttons are indexed as passed, so "1 2 6" means zoneButton1, zoneButton2 and
        // zoneButton6.
        assertEquals("1 2 6", selected(page.zoneButton0, page.zoneButton1, page.zoneButton2, page.zoneButton3,
                page.zoneButton4, page.zoneButton5, page.zoneButton6, page.zoneButton7, page.zoneButton8, page.zoneButton9));
        // Positions 65 and 66 are stored as the levels themselves: the server reads back 65 and
        // 66, and the reopened page shows 65 × 16 = 1040 and 66 × 16 = 1056.
        page.level1spin.setSelection(65);
        page.level2spin.setSelection(66);
        // The long press starts the save, and the loading bar shows until the answer.
        assertTrue(page.mHiddenActionBtn.performLongClick());
        assertEquals(View.VISIBLE, page.loadingBar.getVisibility());
        // The server reads the levels back from their character codes ("AB").
        assertTrue(host.until(() -> "65".equals(host.server.objectState(12).get("func.L1")), 20000));
        assertEquals("66", host.server.objectState(12).get("func.L2"));
        // The presets shown go back as the device sent them (37, 0).
        assertEquals("37", host.server.objectState(12).get("func.H12"));
        assertEquals("0", host.server.objectState(12).get("func.H34"));
        // The answer ends the save: the tick no longer sends it.
        assertTrue(host.until(() -> page.loadingBar.getVisibility() == View.GONE, 20000));
        // lastMessage is static and is left empty once the answer has arrived.
        assertEquals("", Settings.lastMessage);
        // Opened again, the page shows what was saved.
        settings.onBackPressed();
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 20000));
        FragmentDorleNo again = page(fromObject(), R.id.navigation_wise_light, FragmentDorleNo.class);
        assertTrue(host.until(() -> again.mHiddenActionBtn.getVisibility() == View.VISIBLE, 20000));
        assertEquals("1040|1056|Отключить", text(again.level1spin, again.level2spin, again.level3spin));
        assertEquals("6 утра|30|13 дня|0|19 вечера|20|0 ночи|40", text(again.wiseSpinner1, again.wiseSpinner2,
                again.wiseSpinner3, again.wiseSpinner4, again.wiseSpinner5, again.wiseSpinner6, again.wiseSpinner7,
                again.wiseSpinner8));
        assertEquals("1 зона|15|3 Зона|120|Отключить|10", text(again.wiseSpinner9, again.wiseSpinner10,
                again.wiseSpinner11, again.wiseSpinner12, again.wiseSpinner13, again.wiseSpinner14));
    }

    @Test
    public void climateShowsTheDeviceLevelsAndSaveChangesThem() throws Exception {
        // Row 1 is object 15, the one whose climate page is checked here.
        Settings settings = open(1);
        FragmentValvoLix page = page(settings, R.id.navigation_termo_control, FragmentValvoLix.class);
        // Object 15: humidity 50 (relay 20), CO2 60 (relay 40), shown as value + 9.
        assertTrue(host.until(() -> page.gasLayout.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.VISIBLE, page.humidityLayout.getVisibility());
        // 59, 29, 69 and 49 are 50, 20, 60 and 40 with the offset of 9 added.
        assertEquals(59, page.humidityPicker.getValue());
        assertEquals(29, page.humidityRelayPicker.getValue());
        assertEquals(69, page.ppmPicker.getValue());
        assertEquals(49, page.ppmRelayPicker.getValue());
        // TR1 18, 22, 16, 20.5, settings 53 (mode 5, bits 4 and 5); TR4 on a type 6 object is
        // the battery thermostat (eco pickers only); Tg: the alarm rows' limits, day 7, night 21.
        assertEquals("18 22 16 20.5 15", text(page.dayEcoPicker1, page.dayComfortPicker1, page.nightEcoPicker1,
                page.nightComfortPicker1, page.settingsPicker1));
        assertTrue(page.bit4Check1.isChecked() && page.bit5Check1.isChecked());
        assertFalse(page.bit6Check1.isChecked() || page.bit7Check1.isChecked());
        // Of the thermostat blocks, only 2 and 4 are checked: 2 is hidden, and 4 shows without its
        // day comfort picker.
        assertEquals(View.GONE, page.thermostatLayout2.getVisibility());
        assertEquals(View.VISIBLE, page.thermostatLayout4.getVisibility());
        assertEquals(View.GONE, page.dayComfortPicker4.getVisibility());
        // The title is fetched through a static helper that takes the page.
        assertEquals("Термостат отключения заряда АКБ", FragmentValvoLix.getThermostatTitle4(page).getText().toString());
        assertEquals("12 10 11", text(page.dayEcoPicker4, page.nightEcoPicker4, page.settingsPicker4));
        assertEquals("30 5 35 70 -20 14 13", text(page.alarmUpPicker1, page.alarmDownPicker1, page.alarmUpPicker2,
                page.alarmUpPicker8, page.alarmDownPicker8, page.dayHourPicker, page.nightHourPicker));
        // 79 and 49 become 70 and 40 once the offset of 9 is taken off, which is what the server
        // receives.
        page.humidityPicker.setValue(79);
        page.humidityRelayPicker.setValue(49);
        // findViewById on the activity also reaches the buttons inside the shown page.
        assertTrue(settings.findViewById(R.id.humidityButton).performLongClick());
        assertTrue(host.until(() -> "70".equals(host.server.objectState(15).get("func.HU")), 20000));
        assertEquals("40", host.server.objectState(15).get("func.RH"));
        // Waiting for the saving panel to hide keeps the next save from starting while this one is
        // still pending.
        assertTrue(host.until(() -> page.savingPanel.getVisibility() == View.GONE, 20000));
        // Day 10 and night 20 pack into 138, whose low seven bits are a line feed.
        page.dayHourPicker.setValue(17);
        page.nightHourPicker.setValue(12);
        assertTrue(settings.findViewById(R.id.temperatureButton).performLongClick());
        // Only the tail of Tg is checked, where day and night end the string as ":10:20".
        assertTrue(host.until(() -> host.server.objectState(15).get("func.Tg").endsWith(":10:20"), 20000));
    }
}
