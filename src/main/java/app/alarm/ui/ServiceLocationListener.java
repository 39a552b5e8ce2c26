/*
 * Forwards location updates from LocationManager to PS_Service.updateLocation for the service it
 * was built with. When a provider is switched on, it pushes that provider's last known fix at
 * once, which can be null if none exists yet; disabling and status changes are ignored.
 */
package app.alarm.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.briterix.ps_gorizont.PS_Service;

public final class ServiceLocationListener implements LocationListener {

    public final PS_Service service;

    public ServiceLocationListener(PS_Service service)
    {
        super();
        this.service = service;
        return;
    }

    @Override
    public final void onLocationChanged(Location location) {
        PS_Service.updateLocation(service, location);
    }

    @Override
    public final void onProviderDisabled(String s) {
    }

    @Override
    public final void onProviderEnabled(String s) {
        LocationManager manager = service.locationManager;
        // Without a location manager on the service nothing is sent; getLastKnownLocation throws
        // SecurityException when location permission is missing, and that case is only logged.
        if(manager != null)
        try
        {
            PS_Service.updateLocation(service, manager.getLastKnownLocation(s));
        }
        catch(SecurityException e)
        {
            Log.e("PERMISSION_EXCEPTION2", "PERMISSION_NOT_GRANTED");
        }
    }

    @Override
    public final void onStatusChanged(String s, int status, Bundle bundle) {
    }
}
