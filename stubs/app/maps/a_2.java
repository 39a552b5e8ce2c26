package app.maps;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;

/**
 * Stand-in for play-services-maps' map fragment lifecycle delegate (zzav, package-private) as
 * app.maps.FragmentMapDelegate uses it under R8's name a_2: c(callback) is getMapAsync.
 */
public class a_2 {
    public final Fragment fragment;
    public final IMapFragmentDelegate delegate;

    public a_2(Fragment fragment, IMapFragmentDelegate delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    public void c(OnMapReadyCallback callback) {
        throw new UnsupportedOperationException();
    }
}
