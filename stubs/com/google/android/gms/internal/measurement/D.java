package com.google.android.gms.internal.measurement;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: D.a, the PendingIntent flags of the upload alarm (FLAG_IMMUTABLE where it exists).
 * Only the members this repository calls.
 */
public abstract class D {
    public static final int a = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
}
