package p1;

import android.content.Context;

import app.analytics.EventLogger;
import app.analytics.L_2;
import app.analytics.W_2;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: p1.i0_2, the measurement registry under another name (logger i, state h, event logger p, context a); k and i check a component like AppComponents.checkInitialized and checkPresent.
 * Only the members this repository calls.
 */
public abstract class i0_2 {
    public M0.d_2 l;
    public L_2 i;
    public W_2 h;
    public EventLogger p;
    public Context a;

    public static void k(L_2 logger) {
        throw new UnsupportedOperationException();
    }

    public static void i(Object component) {
        throw new UnsupportedOperationException();
    }
}
