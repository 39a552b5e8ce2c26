package com.google.android.gms.internal.firebase_auth_api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the gms-internal Handler subclass that R8 gave the name u1_2 (not public). A Handler
 * on the given looper is all its callers use.
 */
public class u1_2 extends Handler {
    public u1_2(Looper looper) {
        super(looper);
    }
}
