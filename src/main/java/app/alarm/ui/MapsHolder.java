package app.alarm.ui;

import com.briterix.ps_gorizont.GoogleMaps;

public final class MapsHolder {
    public final GoogleMaps maps;

    public MapsHolder(GoogleMaps maps) {
        this.maps = maps;
    }
}
