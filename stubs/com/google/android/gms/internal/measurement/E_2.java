package com.google.android.gms.internal.measurement;

import java.lang.reflect.Method;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: E_2, the job scheduler compat: a is JobScheduler.scheduleAsPackage and b is UserHandle.myUserId when they are found, else null.
 * Only the members this repository calls.
 */
public abstract class E_2 {
    public static Method a;
    public static Method b;
}
