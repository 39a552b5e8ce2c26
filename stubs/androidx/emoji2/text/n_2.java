package androidx.emoji2.text;

import app.analytics.L_2;

/**
 * Stand-in for the AppMeasurementService helper that R8 gave the name n_2 (measurement internals,
 * not served here; the package is R8's choice): a holds the service client (app.analytics.W0_2),
 * b() gives the logger. Only the members this repository calls.
 */
public abstract class n_2 {
    public Object a;

    public abstract L_2 b();
}
