package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: W_2, the persisted measurement state under another name; q is the deferred deep link flag.
 * Only the members this repository calls.
 */
public abstract class W_2 {
    public BooleanPref q;
}
