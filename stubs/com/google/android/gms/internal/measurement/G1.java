package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: G1 wraps a value for the measurement worker.
 * Only the members this repository calls.
 */
public class G1 {
    public final Object value;

    public G1(Object value) {
        this.value = value;
    }
}
