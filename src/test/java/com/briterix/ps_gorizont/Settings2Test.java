package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Settings2Test {
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Taps the instruction row as a user does; answers the number it shows and the scheme it opens. */
    private static String open(Settings2 screen, int group, int child, int flatPosition) {
        View row = screen.instructionListAdapter1.getChildView(group, child, false, null, screen.expandableListView1);
        screen.expandableListView1.performItemClick(row, flatPosition, child);
        assertTrue(screen.popupWindow.isShowing());
        return ((TextView) row.findViewById(R.id.instr_id)).getText() + " "
                + screen.getResources().getResourceEntryName(shadowOf(screen.imageView.getDrawable()).getCreatedFromResId());
    }

    /** Logs in and opens the instructions with the object list's right header button. */
    private Settings2 openAs(String login, String password) throws Exception {
        host = new AppHost();
        host.logIn(login, password);
        assertTrue(host.until(() -> host.current() instanceof ListingObjects, 20000));
        host.current().findViewById(R.id.button_settings_layout).performClick();
        assertTrue(host.until(() -> host.current() instanceof Settings2, 5000));
        return (Settings2) host.current();
    }

    private static String groupTitle(Settings2 screen, int group) {
        return ((TextView) screen.instructionListAdapter1.getGroupView(group, true, null, screen.expandableListView1)
                .findViewById(R.id.textView82)).getText().toString();
    }

    @Test
    public void schemesOpenForAnInstallerAndTheLinkIsKeptAlive() throws Exception {
        Settings2 screen = openAs("demo", "1111");
        ListingObjects objects = (ListingObjects) host.stack.get(host.stack.size() - 2).get();
        // demo is TypeUser 1: the wiring schemes, looked up by the row's own number.
        assertEquals("Общие схемы подключения", groupTitle(screen, 0));
        assertEquals("10 shema10", open(screen, 0, 8, 9));
        // A touch on the scheme closes it.
        screen.popupWindow.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(screen.popupWindow.isShowing());
        // Each tick's S:Connecting is answered, so the status stays "connected".
        assertTrue(host.until(() -> screen.pollCounter >= 4, 20000));
        assertEquals("Сервер: Соединён", screen.statusView.getText().toString());

        screen.findViewById(R.id.relative_layout).performClick();
        assertTrue(host.until(() -> host.current() == objects, 5000));
    }

    @Test
    public void guardsGetInstructionsNumberedFromTheirOwnSchemes() throws Exception {
        Settings2 screen = openAs("guard", "2222");
        assertEquals("Работа со считывателем ТМ", groupTitle(screen, 1));
        // The row shows 120 as 20 and its scheme is shema120.
        assertEquals("20 shema120", open(screen, 0, 0, 1));
    }

    @Test
    public void otherUserTypesGetTheScreenWithoutInstructions() throws Exception {
        Settings2 screen = openAs("patrol", "7777");
        assertEquals(null, screen.expandableListView1.getExpandableListAdapter());
    }
}
