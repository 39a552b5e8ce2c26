package F;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: F.m_2, the holder of the deferred deep link request; n is its ReferrerTracker-like owner (app.analytics.Y_2).
 * Only the members this repository calls.
 */
public abstract class m_2 {
    public Object n;
}
