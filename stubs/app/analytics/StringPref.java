package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a persisted string value of AppStateMonitor.
 * Only the members this repository calls.
 */
public interface StringPref {
    void set(String value);
}
