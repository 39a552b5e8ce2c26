/*
 * Chooses the next screen and hands off to it at once. The default is MainLoginPwd, or else
 * whichever of five other activities reports itself active through a static flag. When none of
 * those flags is set, it first spends time in a calculation loop. It then starts the chosen
 * activity and finishes itself.
 */
package com.briterix.ps_gorizont;

import static java.lang.Math.atan;
import static java.lang.Math.tan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import app.alarm.status.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent;
        boolean objectsListRun = false;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Orientation is left unspecified only on API 26 exactly; every other version is locked to
        // portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        intent = new Intent(this, MainLoginPwd.class);
        // These are separate if statements, not else-if, so the last true flag wins. For example,
        // with ListingObjects.isForeground and ActiveMode.activeModeRunning both true, ActiveMode
        // is started.
        if (ListingObjects.isForeground) {
            intent = new Intent(this, ListingObjects.class);
            objectsListRun = true;
        } if(AccessToObjects.isAccessActive) {
            intent = new Intent(this, AccessToObjects.class);
            objectsListRun = true;
        } if (Settings.resumed) {
            intent = new Intent(this, Settings.class);
            objectsListRun = true;
        } if (ActiveMode.activeModeRunning) {
            intent = new Intent(this, ActiveMode.class);
            objectsListRun = true;
        } if (ActiveVirtualMode.screenActive) {
            intent = new Intent(this, ActiveVirtualMode.class);
            objectsListRun = true;
        }

        //Искусственная задержка заставки вычислениями
        if(!objectsListRun) {
            double r = 1.2345678912345678912345678e8;
            double x = 0;
            // There are 15000 passes, each with six tan/atan pairs and one debug log line. x is
            // only logged, so the delay comes from 90000 tan calls, 90000 atan calls and 15000 log
            // writes.
            for(int i = 0; i<15000; i++) {
                x = tan(atan(tan(atan(tan(atan(tan(atan(tan(atan(tan(atan(r))))))))))));
                Log.d("Logs_Splash", Double.toString(x));
            }
        }

        startActivity(intent);
        finish();
    }
}
