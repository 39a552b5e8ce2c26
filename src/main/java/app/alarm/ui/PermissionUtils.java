/*
 * Two static helpers: one returns the NotificationManager system service as a plain Object, the
 * other requests the given permissions with request code 101.
 */
package app.alarm.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.briterix.ps_gorizont.MainLoginPwd;

public abstract class PermissionUtils
{

    public static Object getNotificationService(Context context)
    {
        return context.getSystemService(NotificationManager.class);
    }

    public static void requestAppPermissions(MainLoginPwd activity, String as[])
    {
        activity.requestPermissions(as, 101);
    }
}
