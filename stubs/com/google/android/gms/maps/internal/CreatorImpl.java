package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps module of Google Play services (the map renderer and its delegates), which
 * cannot run here; on a device the SDK loads the module's CreatorImpl from Google Play services.
 * This one draws nothing and keeps the map in memory: its markers (position, title, snippet,
 * visibility), camera, map type and click and long-click listeners.
 * A tap or a long press on the map reaches the listeners through its view's click()/longClick().
 * The delegates are proxies of the SDK's internal interfaces and answer only the calls this app
 * makes (and its tests read back) through GoogleMap, Marker, UiSettings, CameraUpdateFactory,
 * BitmapDescriptorFactory and SupportMapFragment; any other call throws
 * UnsupportedOperationException.
 */
public final class CreatorImpl extends Delegate {

    public static <T> T delegate(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    @Override
    Object call(String name, Object[] args) {
        switch (name) {
            case "zzd": // renderer type: not the latest (2)
                return 1;
            case "zzl": // logs the renderer in use
                return null;
            case "zze":
                return delegate(ICameraUpdateFactoryDelegate.class, new CameraUpdates());
            case "zzj":
                return delegate(zzi.class, new BitmapDescriptors());
            case "zzf":
                return delegate(IMapFragmentDelegate.class, new MapFragment());
            default:
                return UNSUPPORTED;
        }
    }

    /** A camera update is the camera position or the bounds it moves to, wrapped. */
    static final class CameraUpdates extends Delegate {
        @Override
        Object call(String name, Object[] args) {
            switch (name) {
                case "newCameraPosition":
                case "newLatLngBounds":
                    return ObjectWrapper.wrap(args[0]);
                default:
                    return UNSUPPORTED;
            }
        }
    }

    /** A bitmap descriptor is the default marker's hue, wrapped. */
    static final class BitmapDescriptors extends Delegate {
        @Override
        Object call(String name, Object[] args) {
            return name.equals("zze") ? ObjectWrapper.wrap(args[0]) : UNSUPPORTED; // defaultMarker(hue)
        }
    }

    /** The map fragment's delegate: its map, its view, and the map handed over when ready. */
    static final class MapFragment extends Delegate {
        final GoogleMapDelegate map = new GoogleMapDelegate();
        final IGoogleMapDelegate mapDelegate = delegate(IGoogleMapDelegate.class, map);

        @Override
        Object call(String name, Object[] args) {
            switch (name) {
                case "onInflate":
                case "onCreate":
                case "onStart":
                case "onResume":
                case "onPause":
                case "onStop":
                case "onDestroyView":
                case "onDestroy":
                case "onLowMemory":
                case "onSaveInstanceState":
                    return null;
                case "onCreateView":
                    Context context = ((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext();
                    return ObjectWrapper.wrap(new MapSurface(context, map));
                case "getMap":
                    return mapDelegate;
                case "isReady":
                    return true;
                case "getMapAsync":
                    // The map is ready once the main thread gets to it, as after loading.
                    zzat callback = (zzat) args[0];
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            callback.zzb(mapDelegate);
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    return null;
                default:
                    return UNSUPPORTED;
            }
        }
    }

    /** The map's view; click and longClick are a tap and a long press at a point of the map. */
    public static final class MapSurface extends View {
        public final GoogleMapDelegate map;

        MapSurface(Context context, GoogleMapDelegate map) {
            super(context);
            this.map = map;
        }

        public void click(LatLng point) throws RemoteException {
            if (map.clickListener != null) {
                map.clickListener.zzb(point);
            }
        }

        public void longClick(LatLng point) throws RemoteException {
            if (map.longClickListener != null) {
                map.longClickListener.zzb(point);
            }
        }
    }

    /** The map (IGoogleMapDelegate) with its UiSettings. */
    public static final class GoogleMapDelegate extends Delegate {
        public final List<MarkerDelegate> markers = new ArrayList<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        public int mapType = 1;
        zzan clickListener;
        zzar longClickListener;

        @Override
        Object call(String name, Object[] args) {
            switch (name) {
                case "addMarker":
                    MarkerDelegate marker = new MarkerDelegate(this, (MarkerOptions) args[0]);
                    markers.add(marker);
                    return delegate(zzah.class, marker);
                case "clear":
                    markers.clear();
                    return null;
                case "getMapType":
                    return mapType;
                case "setMapType":
                    mapType = (Integer) args[0];
                    return null;
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                    Object update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    // Fitting bounds centres them; with no screen the zoom stays.
                    camera = update instanceof LatLngBounds
                            ? new CameraPosition(((LatLngBounds) update).getCenter(), camera.zoom, camera.tilt, camera.bearing)
                            : (CameraPosition) update;
                    return null;
                case "setOnMapClickListener":
                    clickListener = (zzan) args[0];
                    return null;
                case "setOnMapLongClickListener":
                    longClickListener = (zzar) args[0];
                    return null;
                case "getUiSettings":
                    return delegate(IUiSettingsDelegate.class, new Delegate() {
                        @Override
                        Object call(String name, Object[] args) {
                            switch (name) {
                                case "setCompassEnabled":
                                    return null;
                                default:
                                    return UNSUPPORTED;
                            }
                        }
                    });
                default:
                    return UNSUPPORTED;
            }
        }
    }

    /** A marker on the map (the SDK's marker delegate, zzah). */
    public static final class MarkerDelegate extends Delegate {
        final GoogleMapDelegate map;
        public LatLng position;
        public final String title;
        public final String snippet;
        public boolean visible;

        MarkerDelegate(GoogleMapDelegate map, MarkerOptions options) {
            this.map = map;
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
            visible = options.isVisible();
        }

        @Override
        Object call(String name, Object[] args) {
            switch (name) {
                case "zzj": // getPosition
                    return position;
                case "zzm": // getTitle
                    return title;
                case "zzl": // getSnippet
                    return snippet;
                case "zzI": // isVisible
                    return visible;
                case "zzw": // setPosition
                    position = (LatLng) args[0];
                    return null;
                case "zzB": // setVisible
                    visible = (Boolean) args[0];
                    return null;
                case "zzD": // showInfoWindow
                    return null;
                case "zzo": // remove
                    map.markers.remove(this);
                    return null;
                default:
                    return UNSUPPORTED;
            }
        }
    }
}

/** Answers a delegate's calls by method name; a proxy's Object methods keep their identity. */
abstract class Delegate implements InvocationHandler {
    static final Object UNSUPPORTED = new Object();

    abstract Object call(String name, Object[] args);

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return getClass().getSimpleName();
        }
        Object result = call(method.getName(), args);
        if (result == UNSUPPORTED) {
            throw new UnsupportedOperationException(method.toString());
        }
        return result;
    }
}
