package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: x2 wraps a value for the measurement worker.
 * Only the members this repository calls.
 */
public class x2 {
    public final Object value;

    public x2(Object value) {
        this.value = value;
    }
}
