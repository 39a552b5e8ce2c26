package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: Y_2, the deferred deep link requester; b is the measurement registry.
 * Only the members this repository calls.
 */
public abstract class Y_2 {
    public p1.i0_2 b;
}
