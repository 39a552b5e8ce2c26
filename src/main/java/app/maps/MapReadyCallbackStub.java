/*
 * Binder stub that serves three Maps callbacks, picked by the constructor: map ready, map click
 * and map long click, each with its own interface descriptor. On map ready it wraps the incoming
 * map delegate and stores it on the GoogleMaps screen. It then fetches the UI settings delegate,
 * sends the delegate a camera update built from the object's coordinates, and adds a labelled
 * marker. For users other than type "0" it registers click and long-click stubs, and it always
 * starts a repeating refresh timer. A click shows a hint toast; a long click shows dialog 1 and
 * saves the tapped position.
 */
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

public final class MapReadyCallbackStub extends g1.a_2 {
    // 0: map ready callback, 1: map click listener, 2: map long click listener
    public final int type;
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
     * The byte argument only selects this overload, and its value is not read.
     */
    public MapReadyCallbackStub(MapsHolder holder, byte ignored) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 1);
        this.type = 2;
        this.owner = holder;
    }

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
                        // queryLocalInterface gives the local object when the binder lives in this
                        // process; otherwise the binder is wrapped in a new proxy.
                        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        delegate = iface instanceof l1.e_2 ? (l1.e_2) iface : new l1.e_2(binder);
                    }
                    h1.b_2.a(data);
                    a_2 handle = new a_2(delegate);
                    // The type-0 constructor accepts any c, but this cast requires the owner to be
                    // a GoogleMaps, or it throws ClassCastException.
                    GoogleMaps googleMaps = (GoogleMaps) (c) controller;
                    googleMaps.map = handle;
                    try {
                        h_2 settingsWrapper = (h_2) handle.m;
                        x_2 currentDelegate = (l1.e_2) handle.l;
                        // When handle.m is empty, transaction 25 on the map delegate returns a
                        // binder, which is wrapped and cached in handle.m so the following lines
                        // can read it from there.
                        if (settingsWrapper == null) {
                            Parcel response = currentDelegate.b(25, currentDelegate.c());
                            IBinder extras = response.readStrongBinder();
                            if (extras == null) {
                                listener = null;
                            } else {
                                IInterface iface = extras.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                                if (iface instanceof l1.b_2) {
                                    listener = (l1.b_2) iface;
                                } else {
                                    listener = new l1.b_2(extras);
                                }
                            }
                            // The reply parcel is recycled only after its binder has been read.
                            response.recycle();
                            handle.m = new h_2(15, listener);
                        }
                        h_2 clickListener = (h_2) handle.m;
                        try {
                            x_2 uiSettings = (l1.b_2) clickListener.l;
                            Parcel settingsPacket = uiSettings.c();
                            settingsPacket.writeInt(1);
                            uiSettings.w(2, settingsPacket);
                            LatLng target = new LatLng(googleMaps.objectLatitude, googleMaps.objectLongitude);
                            // CameraPosition takes target, zoom, tilt and bearing, so this centres
                            // on the object at zoom 7 with no tilt or rotation.
                            CameraPosition cameraPosition = new CameraPosition(target, 7.0f, 0.0f, 0.0f);
                            b1.a_2 cameraUpdate;
                            try {
                                x_2 cameraFactory = a1.a_2.g;
                                A_2.j("CameraUpdateFactory is not initialized", cameraFactory);
                                Parcel args = cameraFactory.c();
                                h1.b_2.b(args, cameraPosition);
                                // Transaction 7 on the camera factory turns the position into an
                                // update, which transaction 4 then passes to the map delegate.
                                Parcel result = cameraFactory.b(7, args);
                                cameraUpdate = b1.b_2.b(result.readStrongBinder());
                                result.recycle();
                                A_2.i(cameraUpdate);
                            } catch (RemoteException remoteException) {
                                throw new A2.a_2(remoteException, 8);
                            }
                            try {
                                Parcel args = currentDelegate.c();
                                h1.b_2.c(args, cameraUpdate);
                                currentDelegate.w(4, args);
                                // The label comes from prefs under "Obj:" plus the object id, with
                                // an empty default. For type "5", a stored label gets the "Пост "
                                // prefix; otherwise the number minus 100000 is used, so 100042
                                // gives "Пост  42", with two spaces. Other types fall back to
                                // "Объект № " plus the id when nothing is stored.
                                String label = googleMaps.prefs.getString("Obj:" + googleMaps.objectId, "");
                                if (googleMaps.objectType.equals("5")) {
                                    if (label.length() > 0) {
                                        label = "Пост " + label;
                                    } else {
                                        label = "Пост  " + (googleMaps.objectNumber - 100000);
                                    }
                                } else if (label.length() <= 0) {
                                    label = "Объект № " + googleMaps.objectId;
                                }
                                m1.b_2 markerOptions = new m1.b_2();
                                markerOptions.k = new LatLng(googleMaps.objectLatitude, googleMaps.objectLongitude);
                                markerOptions.l = label;
                                googleMaps.currentMarker = handle.b(markerOptions);
                                googleMaps.currentMarker.c();
                                // Because the test uses ||, a matching latitude alone, or a
                                // matching longitude alone, is enough to call b(false).
                                if (googleMaps.objectLatitude == 58.01741 || googleMaps.objectLongitude == 56.28552) {
                                    googleMaps.currentMarker.b(false);
                                }
                                // Each listener gets its own MapsHolder and is registered through
                                // its own transaction, 28 for click and 29 for long click.
                                if (!googleMaps.userType.equals("0")) {
                                    MapsHolder clickHolder = new MapsHolder(googleMaps);
                                    try {
                                        Parcel paramsParcel = currentDelegate.c();
                                        h1.b_2.c(paramsParcel, new MapReadyCallbackStub(clickHolder));
                                        currentDelegate.w(28, paramsParcel);
                                        MapsHolder longHolder = new MapsHolder(googleMaps);
                                        Parcel longParcel = currentDelegate.c();
                                        h1.b_2.c(longParcel, new MapReadyCallbackStub(longHolder, (byte) 0));
                                        currentDelegate.w(29, longParcel);
                                    } catch (RemoteException remoteException) {
                                        throw new A2.a_2(remoteException, 8);
                                    }
                                }
                                googleMaps.refreshTimer = new Timer();
                                // The first run comes after 500 ms and then every 6000 ms, on the
                                // Timer's own background thread.
                                googleMaps.refreshTimer.schedule(new UiTimerTask(googleMaps, 2), 500L, 6000L);
                                googleMaps.tracking = true;
                                googleMaps.statusCode = 0;
                                // writeNoException tells the remote caller the call succeeded, and
                                // true marks the transaction as handled.
                                reply.writeNoException();
                                return true;
                            } catch (RemoteException remoteException) {
                                // a doesn't declare any checked exceptions, so each
                                // RemoteException is wrapped in the unchecked A2.a_2 before it
                                // leaves.
                                throw new A2.a_2(remoteException, 8);
                            }
                        } catch (RemoteException remoteException) {
                            throw new A2.a_2(remoteException, 8);
                        }
                    } catch (RemoteException remoteException) {
                        throw new A2.a_2(remoteException, 8);
                    }
                }
                return false;
            case 1:
                if (code == 1) {
                    Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
                    // The LatLng is read only when the leading int flag is nonzero; otherwise it
                    // is null.
                    LatLng latLng = data.readInt() != 0 ? creator.createFromParcel(data) : null;
                    h1.b_2.a(data);
                    MapsHolder holder = (MapsHolder) controller;
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(holder.maps.getApplicationContext(), "Удерживайте палец, для обозначения новых координат объекта", 1).show();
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
                    holder.maps.showDialog(1);
                    // latLng is stored as read, so it can be null when the parcel's flag was 0.
                    holder.maps.latLng = latLng;
                    reply.writeNoException();
                    return handled;
                }
                return false;
        }
    }
}
