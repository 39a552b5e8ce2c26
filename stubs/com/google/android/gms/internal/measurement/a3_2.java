package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a3_2, the flag values that Z2_2.k supplies.
 * Only the members this repository calls.
 */
public interface a3_2 {
}
