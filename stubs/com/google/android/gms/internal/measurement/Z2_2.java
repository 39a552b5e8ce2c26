package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: Z2_2, a config flag holder: l is the instance, k the flag supplier.
 * Only the members this repository calls.
 */
public abstract class Z2_2 {
    public static Z2_2 l;
    public Supplier k;

    public interface Supplier {
        Object zza();
    }
}
