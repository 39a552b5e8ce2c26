package app.maps;

import T0.A_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.widget.Toast;

import app.alarm.ui.MapsHolder;
import app.alarm.ui.UiTimerTask;

import c2.h_2;

import com.briterix.ps_gorizont.GoogleMaps;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Timer;

import app.maps.a_2;
import app.maps.c;

/**
 * One binder stub serves three map interfaces; type picks the descriptor in the constructor and
 * the branch in a().
 */
public final class MapReadyCallbackStub extends g1.a_2 {
    // 0: map ready callback, 1: map click listener, 2: map long click listener
    public final int type;
    /**
     * Holds a c for type 0 and a MapsHolder for types 1 and 2; the casts in a() rely on this
     * pairing.
     */
    public final Object owner;

    public MapReadyCallbackStub(c owner) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 1);
        this.type = 0;
        this.owner = owner;
    }

    public MapReadyCallbackStub(MapsHolder holder) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 1);
        this.type = 1;
        this.owner = holder;
    }

    /**
     * The byte argument only separates this overload from the plain click constructor.
     */
    public MapReadyCallbackStub(MapsHolder holder, byte ignored) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 1);
        this.type = 2;
        this.owner = holder;
    }

    /**
     * Only transaction code 1 is handled; any other code returns false and nothing is written to
     * reply.
     */
    @Override
    public final boolean a(int code, Parcel data, Parcel reply) {
        Object controller = this.owner;
        Object listener = null;
        boolean handled = true;
        switch (this.type) {
            case 0:
                if (code == 1) {
                    IBinder binder = data.readStrongBinder();
                    l1.e_2 delegate;
                    if (binder == null) {
                        delegate = null;
                    } else {
                        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        // In the same process the local object is returned as is; otherwise the
                        // raw binder is wrapped in a proxy.
                        delegate = iface instanceof l1.e_2 ? (l1.e_2) iface : new l1.e_2(binder);
                    }
                    h1.b_2.a(data);
                    a_2 handle = new a_2(delegate);
                    // Assumes every c owner passed to a type 0 stub is a GoogleMaps.
                    GoogleMaps googleMaps = (GoogleMaps) (c) controller;
                    googleMaps.onMapReady(handle);
                    reply.writeNoException();
                    return true;
                }
                return false;
            case 1:
                if (code == 1) {
                    Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
                    // The point is preceded by a presence flag; a flag of 0 means no LatLng
                    // follows and the value is null.
                    LatLng latLng = data.readInt() != 0 ? creator.createFromParcel(data) : null;
                    h1.b_2.a(data);
                    MapsHolder holder = (MapsHolder) controller;
                    holder.onMapClick(latLng);
                    reply.writeNoException();
                    return handled;
                }
                return false;
            default:
                if (code == 1) {
                    Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
                    LatLng latLng = data.readInt() != 0 ? creator.createFromParcel(data) : null;
                    h1.b_2.a(data);
                    MapsHolder holder = (MapsHolder) controller;
                    holder.onMapLongClick(latLng);
                    reply.writeNoException();
                    return handled;
                }
                return false;
        }
    }
}
