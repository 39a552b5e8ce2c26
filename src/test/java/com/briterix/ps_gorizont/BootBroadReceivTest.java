/*
 * Sends the boot-completed broadcast to this package and checks that the app's receiver ran,
 * judged by the line it writes to the log.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootBroadReceivTest {
    @Test
    public void bootBroadcastReachesTheDeclaredReceiver() {
        RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                        .setPackage("com.briterix.ps_gorizont"));
        // Broadcasts are queued on the main looper, so idling it is what delivers the intent
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver logs "onReceive" followed by the action under the Logs_BroadReceive tag, so
        // a match proves that this action reached it.
        assertTrue(ShadowLog.getLogsForTag("Logs_BroadReceive").stream()
                .anyMatch(l -> l.msg.equals("onReceive" + Intent.ACTION_BOOT_COMPLETED)));
    }
}
