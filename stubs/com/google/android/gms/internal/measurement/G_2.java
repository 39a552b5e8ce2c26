package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: G_2, the cached config type ConfigCache returns.
 * Only the members this repository calls.
 */
public abstract class G_2 {
}
