package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: w0_2, a stored app config; l() is its entry count.
 * Only the members this repository calls.
 */
public abstract class w0_2 {
    public abstract int l();
}
