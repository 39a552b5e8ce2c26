package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the holder of the last engagement event time.
 * Only the members this repository calls.
 */
public interface EventHolder {
    void setLastEvent(long time);
}
