package com.google.android.gms.maps.internal;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.MapsInitializer;

/**
 * Stand-in for play-services-maps' loader of the Maps module (zzcc, which the SDK's
 * MapsInitializer and SupportMapFragment call): the real one checks for Google Play services and
 * loads the module's CreatorImpl from it, which cannot run here; this one creates the stand-in
 * CreatorImpl of this folder.
 */
public final class zzcc {
    private static zzf creator;

    public static synchronized zzf zza(Context context, MapsInitializer.Renderer renderer)
            throws GooglePlayServicesNotAvailableException {
        if (creator == null) {
            creator = CreatorImpl.delegate(zzf.class, new CreatorImpl());
        }
        return creator;
    }
}
