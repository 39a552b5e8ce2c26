package com.briterix.ps_gorizont;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not one of the tests (surefire runs it only when named):
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=demo -Dpassword=1111]
 * Starts the app from SplashActivity in its host with the stand-in server, logs in on the login
 * screen with a user of stubs/server/data.properties and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            show(host.logIn(System.getProperty("login", "demo"), System.getProperty("password", "1111")));
            host.until(() -> host.current() instanceof ListingObjects || ShadowToast.getTextOfLatestToast() != null, 20000);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            if (host.current() instanceof ListingObjects) {
                ListingObjects objects = (ListingObjects) host.current();
                host.until(() -> objects.listView.getAdapter().getCount() > 0, 20000);
                show(objects);
            }
        } finally {
            host.stop();
        }
    }

    /** Prints the texts the screen shows, in layout order; a list shows each of its rows. */
    private static void show(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "[row " + (i + 1) + "]");
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
