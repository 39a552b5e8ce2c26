package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.CreatorImpl;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsTest {

    /** Opens the map of an object as AccessToObjects does, after a login as demo. */
    private static GoogleMaps openMap(AppHost host, String id, String type) {
        String pkg = host.app.getPackageName();
        // What MainLoginPwd.onCreate and the login (LoginClickListener 5) leave behind.
        MainLoginPwd.serviceClassName = pkg + ".PS_Service";
        MainLoginPwd.serviceFilterAction = pkg + ".PS_Service";
        MainLoginPwd.appContext = host.app;
        prefs(host).edit().putString("LoginUser", "demo").putString("PwdUser", "1111").commit();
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

    /** The map's view, where the user taps and presses. */
    private static CreatorImpl.MapSurface surface(GoogleMaps maps) {
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        return (CreatorImpl.MapSurface) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    @Test
    public void objectMarkerStandsAtItsSavedPlaceAndMyPositionGivesTheDistance() throws Exception {
        AppHost host = new AppHost();
        try {
            prefs(host).edit().putString("TypeUser", "1").putFloat("Obj_Lat:12", 58.1f).putFloat("Obj_Lng:12", 56.2f)
                    .putFloat("My_Lat:", 58.0f).putFloat("My_Lng:", 56.2f).putInt("My_Accuracy:", 15).commit();
            GoogleMaps maps = openMap(host, "12", "3");
            assertEquals(new LatLng(58.1f, 56.2f), maps.currentMarker.getPosition());
            assertEquals("Объект № 12", maps.currentMarker.getTitle());
            assertTrue(maps.currentMarker.isVisible());
            assertEquals(new LatLng(58.1f, 56.2f), maps.map.getCameraPosition().target);
            assertEquals(7.0f, maps.map.getCameraPosition().zoom, 0);
            assertTrue(maps.map.getUiSettings().isCompassEnabled());
            surface(maps).click(new LatLng(58.0, 56.0));
            assertEquals("Удерживайте палец, для обозначения новых координат объекта", ShadowToast.getTextOfLatestToast());
            // The refresh tick: my marker, the distance, and the server's answer.
            assertTrue(host.until(() -> maps.previousMarker != null, 5000));
            assertEquals(new LatLng(58.0f, 56.2f), maps.previousMarker.getPosition());
            assertEquals("Я", maps.previousMarker.getTitle());
            assertEquals("До объекта: 11132 м.", maps.distanceView.getText().toString());
            assertEquals(" Точность: 15 м.", maps.statusView.getText().toString());
            assertTrue(host.until(() -> maps.hintView.getText().toString().equals("Сервер: Соединён"), 15000));
        } finally {
            host.stop();
        }
    }

    @Test
    public void relocationSavesTheNewPlaceAndTellsTheServerForAPost() throws Exception {
        AppHost host = new AppHost();
        try {
            prefs(host).edit().putString("TypeUser", "1").commit();
            GoogleMaps maps = openMap(host, "100007", "5");
            assertFalse(maps.currentMarker.isVisible());
            assertEquals("Пост  7", maps.currentMarker.getTitle());
            assertTrue(host.until(() -> maps.ready, 5000));
            surface(maps).longClick(new LatLng(58.05, 56.25));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(host.until(() -> maps.currentMarker.isVisible(), 5000));
            assertEquals(new LatLng(58.05, 56.25), maps.currentMarker.getPosition());
            assertEquals("Включите геоданные!", maps.distanceView.getText().toString());
            assertEquals(58.05f, prefs(host).getFloat("Obj_Lat:100007", 0), 0);
            assertEquals(56.25f, prefs(host).getFloat("Obj_Lng:100007", 0), 0);
            assertTrue(host.until(() -> host.server.objectState(100007).get("lat").equals("58.05"), 10000));
            assertEquals("56.25", host.server.objectState(100007).get("lng"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void locationLineMovesTheMarkerAndTheSeekBarShowsTheTrack() throws Exception {
        AppHost host = new AppHost();
        try {
            prefs(host).edit().putString("TypeUser", "1").commit();
            GoogleMaps maps = openMap(host, "21", "4");
            assertTrue(host.until(() -> maps.currentMarker.getPosition().equals(new LatLng(58.011, 56.251)), 15000));
            assertEquals(3, maps.seekBar.getMax());
            assertEquals(View.VISIBLE, maps.seekBar.getVisibility());
            // The oldest of the three stored points.
            maps.seekBar.setProgress(3);
            shadowOf(maps.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(maps.seekBar);
            assertEquals(new LatLng(58.01, 56.25), maps.currentMarker.getPosition());
            assertEquals(maps.labels[0], maps.currentMarker.getSnippet());
            // The buttons of the layout: hybrid map, then the saved place cleared.
            maps.testButton.performClick();
            assertEquals(4, maps.map.getMapType());
            maps.resetButton.performClick();
            assertEquals(View.INVISIBLE, maps.distanceView.getVisibility());
            assertEquals(0f, prefs(host).getFloat("Obj_Lat:21", 1), 0);
        } finally {
            host.stop();
        }
    }

    @Test
    public void aGuardCannotRelocateOrResetTheObject() throws Exception {
        AppHost host = new AppHost();
        try {
            prefs(host).edit().putString("TypeUser", "0").commit();
            GoogleMaps maps = openMap(host, "12", "3");
            surface(maps).longClick(new LatLng(58.05, 56.25));
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(View.INVISIBLE, maps.resetButton.getVisibility());
        } finally {
            host.stop();
        }
    }
}
