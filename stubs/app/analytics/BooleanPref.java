package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a persisted boolean value of W_2.
 * Only the members this repository calls.
 */
public interface BooleanPref {
    void a(boolean value);
}
