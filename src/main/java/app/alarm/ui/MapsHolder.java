/*
 * Map listeners for the GoogleMaps screen: a tap shows a hint to press and hold, and a long press
 * opens dialog 1 and stores the pressed coordinates on that screen.
 */
package app.alarm.ui;

import android.widget.Toast;

import com.briterix.ps_gorizont.GoogleMaps;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapsHolder implements GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {
    public final GoogleMaps maps;

    public MapsHolder(GoogleMaps maps) {
        this.maps = maps;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(maps.getApplicationContext(), "Удерживайте палец, для обозначения новых координат объекта", 1).show();
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        maps.showDialog(1);
        maps.latLng = latLng;
    }
}
