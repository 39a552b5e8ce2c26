/*
 * Drives the app end to end in Robolectric against the host's monitoring server. It checks which
 * screen SplashActivity opens for each set of static screen flags. It checks that a good login
 * stores the credentials and lists the user's six objects, and that each refused login shows its
 * own toast and stays on the login screen. Each login builds a fresh AppHost through logIn, and
 * the @After method stops whichever host is left.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set by logIn and used by the tests' waits; it is null until the first login, which is why
     * stop checks it.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Starts the app afresh from SplashActivity, fills in the login screen and taps connect. */
    private MainLoginPwd logIn(String login, String password) throws Exception {
        // Stopping first matters when one test logs in several times, as the refusal loop does:
        // the previous host is shut down before its replacement starts.
        stop();
        host = new AppHost();
        return host.logIn(login, password);
    }

    private static String routeOf() {
        // setup() takes the splash through create, start and resume; by then it has started its
        // target and finished itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // The short class name keeps its leading dot, hence expected values such as
        // ".MainLoginPwd".
        return shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void splashRoutesToTheHighestFlaggedScreenElseToLogin() {
        try {
            assertEquals(".MainLoginPwd", routeOf());
            // Flags are added without clearing the earlier ones, so each step proves the new flag
            // outranks every flag already set; with none set, the splash falls back to the login
            // screen.
            ListingObjects.isForeground = true;
            assertEquals(".ListingObjects", routeOf());
            AccessToObjects.isAccessActive = true;
            assertEquals(".AccessToObjects", routeOf());
            Settings.resumed = true;
            assertEquals(".Settings", routeOf());
            ActiveMode.activeModeRunning = true;
            assertEquals(".ActiveMode", routeOf());
            ActiveVirtualMode.screenActive = true;
            assertEquals(".ActiveVirtualMode", routeOf());
        } finally {
            // Static fields keep their values after the test, so they are cleared even when an
            // assertion fails, and later tests get a splash that routes to login.
            ListingObjects.isForeground = false;
            AccessToObjects.isAccessActive = false;
            Settings.resumed = false;
            ActiveMode.activeModeRunning = false;
            ActiveVirtualMode.screenActive = false;
        }
    }

    @Test
    public void loginOpensTheUsersObjects() throws Exception {
        logIn("demo", "1111");
        // The login answer comes back from the server asynchronously, so the switch to the object
        // list is polled for, with up to 20000 ms allowed.
        assertTrue(host.until(() -> host.current() instanceof ListingObjects, 20000));
        SharedPreferences prefs = host.app.getSharedPreferences("PS_Settings", 0);
        assertEquals("demo", prefs.getString("LoginUser", ""));
        assertEquals("1111", prefs.getString("PwdUser", ""));
        // demo's saved TypeUser is "1", the type the drawer test treats as an owner.
        assertEquals("1", prefs.getString("TypeUser", ""));
        ListingObjects objects = (ListingObjects) host.current();
        ListAdapter rows = objects.listView.getAdapter();
        // The adapter fills after the screen appears, so the count of six is waited for rather
        // than read at once.
        assertTrue(host.until(() -> rows.getCount() == 6, 20000));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, objects.listView);
            // Each row becomes "title | first line of state"; any further lines of the state text
            // are dropped by the split.
            titles.add(((TextView) row.findViewById(R.id.obj_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.obj_state)).getText().toString().split("\n")[0]);
        }
        assertEquals(Arrays.asList("Объект № 12 | Снят с охраны", "Объект № 15 | 1 - под охраной, 2 - под охраной",
                "Объект № 21 | Под охраной", "Объект № 30 | Снят с охраны", "Объект № 100005 | Пост свободен",
                "Объект № 100007 | Снят с охраны"), titles);
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStaysOnLogin() throws Exception {
        MainLoginPwd screen = logIn("demo", "9999");
        assertTrue(host.until(() -> "Логин или Пароль\nОШИБОЧНЫЙ!".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Pumping another 3000 ms gives any delayed screen change time to happen before the test
        // checks that the screen is unchanged.
        host.pump(3000);
        assertEquals(screen, host.current());
        assertTrue(MainLoginPwd.actionButton.isEnabled());
        assertEquals(View.VISIBLE, screen.registerRowOne.getVisibility());
        // The default passed here is true, so reading false proves the refusal stored
        // registeredUser as false rather than leaving it unset.
        assertFalse(host.app.getSharedPreferences("PS_Settings", 0).getBoolean("registeredUser", true));
    }

    @Test
    public void otherRefusalsShowTheirOwnMessages() throws Exception {
        String[][] cases = {
                {"nobody", "1111", "Логин или Пароль\nНЕ НАЙДЕН!"},
                {"unpaid", "4444", "Вы заблокированы!\nЖдем оплату за услуги охраны"},
                {"blocked", "3333", "Вы заблокированы!\nЖдем оплату за услуги связи"}};
        for (String[] c : cases) {
            // Each case starts its own host through logIn, which stops the host from the case
            // before.
            MainLoginPwd screen = logIn(c[0], c[1]);
            // The login is passed as the assertion message, so a failing case names itself.
            assertTrue(c[0], host.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 20000));
            assertEquals(screen, host.current());
        }
    }
}
