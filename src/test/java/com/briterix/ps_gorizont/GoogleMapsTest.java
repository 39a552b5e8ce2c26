package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsTest {

    /** Opens the map of an object as AccessToObjects does, after a login as demo. */
    private static GoogleMaps openMap(AppHost host, String id, String type) {
        String pkg = host.app.getPackageName();
        // What MainLoginPwd.onCreate and the login (LoginClickListener 5) leave behind.
        MainLoginPwd.serviceClassName = pkg + ".PS_Service";
        MainLoginPwd.serviceFilterAction = pkg + ".PS_Service";
        MainLoginPwd.appContext = host.app;
        prefs(host).edit().putString("LoginUser", "demo").putString("PwdUser", "1111").putString("TypeUser", "1").commit();
        host.app.startService(new Intent(host.app, PS_Service.class));
        host.pump(500);
        Intent intent = new Intent("Intent.ACTION_MAIN");
        intent.setComponent(new ComponentName(pkg, pkg + ".GoogleMaps"));
        intent.putExtra("name", "Obj:" + id + ":St:0:Gt:" + type + ":Ed:0:END");
        GoogleMaps maps = (GoogleMaps) host.launch(intent);
        assertTrue(host.until(() -> maps.map != null, 5000));
        return maps;
    }

    private static SharedPreferences prefs(AppHost host) {
        return host.app.getSharedPreferences("PS_Settings", 0);
    }

    @Test
    public void objectMarkerStandsAtItsSavedPlace() throws Exception {
        ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        try {
            prefs(host).edit().putFloat("Obj_Lat:12", 58.1f).putFloat("Obj_Lng:12", 56.2f).commit();
            GoogleMaps maps = openMap(host, "12", "3");
            assertEquals(new LatLng(58.1f, 56.2f), maps.currentMarker.getPosition());
            assertEquals("Объект № 12", maps.currentMarker.getTitle());
            assertTrue(maps.currentMarker.isVisible());
            assertEquals(7.0f, maps.map.getCameraPosition().zoom, 0);
            assertTrue(host.until(() -> maps.hintView.getText().toString().equals("Сервер: Соединён"), 10000));
        } finally {
            host.stop();
        }
    }
}
