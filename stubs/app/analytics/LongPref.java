package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a persisted long value of AppStateMonitor.
 * Only the members this repository calls.
 */
public interface LongPref {
    long get();

    void set(long value);
}
