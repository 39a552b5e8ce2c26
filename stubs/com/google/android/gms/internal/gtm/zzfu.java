package com.google.android.gms.internal.gtm;

import android.content.Context;

/**
 * Stand-in for play-services-analytics' gtm zzfu, whose zzi tells whether a receiver class of the
 * app is enabled (Google Analytics v4 internals, not served here). Only the members this repository
 * calls; the body is not part of this app.
 */
public abstract class zzfu {
    public static boolean zzi(Context context, String className, boolean exported) {
        throw new UnsupportedOperationException();
    }
}
