package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.alarm.ui.EventsTask;

@RunWith(RobolectricTestRunner.class)
public class ListingEventsTest {
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String colour(View row) {
        return String.format("#%06X", ((ColorDrawable) row.getBackground()).getColor() & 0xFFFFFF);
    }

    @Test
    public void eventsOpenFromTheObjectListKeepTheLinkAndListTheTasksReply() throws Exception {
        host = new AppHost();
        host.logIn("demo", "1111");
        assertTrue(host.until(() -> host.current() instanceof ListingObjects
                && ((ListingObjects) host.current()).listView.getAdapter().getCount() == 6, 20000));
        ListingObjects objects = (ListingObjects) host.current();
        // Object 12: long press, then "Вывести список" in the events dialog (the dates default to today).
        objects.listView.getOnItemLongClickListener().onItemLongClick(objects.listView, null, 0, 0);
        host.pump(100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(host.until(() -> host.current() instanceof ListingEvents, 5000));
        ListingEvents screen = (ListingEvents) host.current();
        Calendar now = Calendar.getInstance();
        assertEquals("Объект № 12\n" + now.get(Calendar.DAY_OF_MONTH) + "." + (now.get(Calendar.MONTH) + 1) + "."
                + now.get(Calendar.YEAR), screen.infoView.getText().toString());
        // Keep-alive: each tick sends S:Connect, and the answer seen by the receiver resets the silence count.
        assertTrue(host.until(() -> screen.eventCount >= 4, 20000));
        assertEquals(0, screen.pollCount);

        // The download cannot reach its (hidden) address; the reply is handed over as the task does it.
        host.app.getSharedPreferences("PS_Settings", 0).edit().putString("Obj:12:Zone:3:", "Склад").commit();
        new EventsTask(screen).onPostExecute("2026-01-05 08:30|02 01 14 2101Петров/2026-01-05 18:05|3101Петров/"
                + "2026-01-05 19:00|00/2026-01-05 20:00|00");
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // A successful reply with an empty body lists nothing more and still ends the wait.
        int listed = screen.eventAdapter.getCount();
        screen.progressBar.setVisibility(View.VISIBLE);
        new EventsTask(screen).onPostExecute("");
        assertEquals(listed, screen.eventAdapter.getCount());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < screen.eventAdapter.getCount(); i++) {
            View row = screen.eventAdapter.getView(i, null, screen.eventList);
            TextView event = row.findViewById(R.id.obj_event_text3);
            rows.add(text(row, R.id.obj_event_text1) + " " + event.getText()
                    + " " + colour(row) + (event.getCurrentTextColor() == Color.WHITE ? " white" : ""));
        }
        // Code 14 is not listed; the last two records of a reply are not listed either. (The date
        // column compares with the device clock, which under Robolectric is not the wall clock.)
        assertEquals(Arrays.asList("08:30 Тревога: Склад #C0504D white", "08:30 Тревога в 2-ой зоне #C0504D white",
                "08:30 Петров поставил на охрану #B8860B white", "18:05 Петров снял с охраны #9BBB59"), rows);

        screen.findViewById(R.id.headerbar).performClick();
        assertTrue(host.until(() -> host.current() == objects, 5000));
    }
}
