package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a play-services-base internal that R8 gave the name f1_2: the listener ApiCall
 * notifies (zaad) and the holder whose m a ServerMessageReceiver of type 0 reads (zabw). Only the
 * members this repository calls.
 */
public class f1_2 {
    public Object m;
}
