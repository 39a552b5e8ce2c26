/*
 * Reaches the GoogleMaps screen the way a user does: log in, tap the object's row, then the object
 * screen's left panel. It checks the markers, distance and status texts, relocation and the track
 * seek bar. Taps and long presses go to the map view taken from the SupportMapFragment. GPS fixes
 * go through the LocationManager shadow. The server's view of an object is read from host.server.
 * Each test builds its own host inside openMap, and the @After stops it.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.CreatorImpl;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsTest {

    /**
     * Assigned in openMap, not in a setup method, so each test must open a map first.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Logs in, opens the object from the list and its map from the object's screen, as the app does. */
    private GoogleMaps openMap(String login, String password, String id) throws Exception {
        host = new AppHost();
        host.logIn(login, password);
        assertTrue(host.until(() -> host.current() instanceof ListingObjects, 20000));
        ListingObjects objects = (ListingObjects) host.current();
        // Rows start with "Obj:<id>:". The trailing colon keeps id 12 from matching a row for 120.
        assertTrue(host.until(() -> objects.itemList.stream().anyMatch(r -> r.toString().startsWith("Obj:" + id + ":")), 20000));
        int row = 0;
        // Ends because the wait above proved a matching row exists.
        while (!objects.itemList.get(row).toString().startsWith("Obj:" + id + ":")) {
            row++;
        }
        objects.listView.performItemClick(null, row, row);
        assertTrue(host.until(() -> host.current() instanceof AccessToObjects, 10000));
        ((AccessToObjects) host.current()).leftPanel.performClick();
        // map is set only once the map is ready, so the test waits for it before touching markers.
        assertTrue(host.until(() -> host.current() instanceof GoogleMaps && ((GoogleMaps) host.current()).map != null, 10000));
        return (GoogleMaps) host.current();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, the same file the app writes.
        return host.app.getSharedPreferences("PS_Settings", 0);
    }

    /** The map's view, where the user taps and presses. */
    private static CreatorImpl.MapSurface surface(GoogleMaps maps) {
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment's first child is the map surface that takes simulated taps and presses.
        return (CreatorImpl.MapSurface) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    @Test
    public void objectMarkerStandsAtItsSavedPlaceAndMyPositionGivesTheDistance() throws Exception {
        GoogleMaps maps = openMap("demo", "1111", "12");
        // The object list saved the place the server gave.
        LatLng place = new LatLng(58.0174f, 56.2855f);
        // Built from floats because the list saved the place as floats, so the doubles compare
        // equal only after the same float rounding.
        assertEquals(place, maps.currentMarker.getPosition());
        assertEquals("Объект № 12", maps.currentMarker.getTitle());
        assertTrue(maps.currentMarker.isVisible());
        assertEquals(place, maps.map.getCameraPosition().target);
        assertEquals(7.0f, maps.map.getCameraPosition().zoom, 0);
        // A short tap does not move the object; it only shows the hint toast asking for a long
        // press.
        surface(maps).click(new LatLng(58.0, 56.0));
        assertEquals("Удерживайте палец, для обозначения новых координат объекта", ShadowToast.getTextOfLatestToast());
        // A fix of the device's GPS; the refresh tick draws my marker and the distance.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(58.0);
        fix.setLongitude(56.2855);
        fix.setAccuracy(15);
        // The simulated fix is picked up on the screen's refresh tick, hence the wait for
        // previousMarker.
        shadowOf(host.app.getSystemService(LocationManager.class)).simulateLocation(fix);
        assertTrue(host.until(() -> maps.previousMarker != null, 10000));
        assertEquals(new LatLng(58.0, 56.2855f), maps.previousMarker.getPosition());
        assertEquals("Я", maps.previousMarker.getTitle());
        // Same longitude, latitudes 58.0 and 58.0174: 0.0174 degrees at about 111.3 km per degree
        // is about 1937 m.
        assertEquals("До объекта: 1937 м.", maps.distanceView.getText().toString());
        assertEquals(" Точность: 15 м.", maps.statusView.getText().toString());
        // 4 is GoogleMap.MAP_TYPE_HYBRID.
        assertEquals(4, maps.map.getMapType());
        assertTrue(host.until(() -> maps.hintView.getText().toString().equals("Сервер: Соединён"), 15000));
    }

    @Test
    public void relocationSavesTheNewPlaceAndTellsTheServerForAPost() throws Exception {
        GoogleMaps maps = openMap("demo", "1111", "100007");
        assertEquals(new LatLng(58.02f, 56.27f), maps.currentMarker.getPosition());
        // Waits for the ready flag before the long press.
        assertTrue(host.until(() -> maps.ready, 5000));
        surface(maps).longClick(new LatLng(58.05, 56.25));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.until(() -> maps.currentMarker.getPosition().equals(new LatLng(58.05, 56.25)), 5000));
        // No GPS fix is given in this test, so the distance line asks for location to be turned
        // on.
        assertEquals("Включите геоданные!", maps.distanceView.getText().toString());
        // The new place is stored as floats under Obj_Lat:<id> and Obj_Lng:<id>. The server later
        // holds it as the text "58.05".
        assertEquals(58.05f, prefs().getFloat("Obj_Lat:100007", 0), 0);
        assertEquals(56.25f, prefs().getFloat("Obj_Lng:100007", 0), 0);
        assertTrue(host.until(() -> "58.05".equals(host.server.objectState(100007).get("lat")), 10000));
        assertEquals("56.25", host.server.objectState(100007).get("lng"));
    }

    @Test
    public void locationLineMovesTheMarkerAndTheSeekBarShowsTheTrack() throws Exception {
        GoogleMaps maps = openMap("demo", "1111", "21");
        // The server's Location line (the list saved the same place, but as floats).
        assertTrue(host.until(() -> maps.currentMarker.getPosition().equals(new LatLng(58.011, 56.251)), 15000));
        assertTrue(maps.currentMarker.getSnippet().matches("Cвязь была \\d+ мин назад"));
        // A maximum of 3 matches the three stored track points.
        assertEquals(3, maps.seekBar.getMax());
        assertEquals(View.VISIBLE, maps.seekBar.getVisibility());
        // The oldest of the three stored points.
        maps.seekBar.setProgress(3);
        // setProgress alone does not call the listener, so its stop-tracking callback is invoked
        // directly to apply the position.
        shadowOf(maps.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(maps.seekBar);
        assertEquals(new LatLng(58.01, 56.25), maps.currentMarker.getPosition());
        assertEquals(maps.labels[0], maps.currentMarker.getSnippet());
        // The layout's buttons: hybrid map, then the saved place cleared.
        maps.testButton.performClick();
        assertEquals(4, maps.map.getMapType());
        maps.resetButton.performClick();
        assertEquals(View.INVISIBLE, maps.distanceView.getVisibility());
        // The default of 1 means a 0 here proves the reset wrote zero rather than leaving the key
        // absent.
        assertEquals(0f, prefs().getFloat("Obj_Lat:21", 1), 0);
    }

    @Test
    public void aGuardCannotRelocateOrResetThePost() throws Exception {
        // The guard account: a long press opens no confirmation dialog and the reset button stays
        // hidden.
        GoogleMaps maps = openMap("guard", "2222", "100005");
        surface(maps).longClick(new LatLng(58.05, 56.25));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, maps.resetButton.getVisibility());
    }
}
