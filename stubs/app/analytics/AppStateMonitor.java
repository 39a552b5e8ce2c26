package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the persisted measurement state (engagement and referrer values).
 * Only the members this repository calls.
 */
public abstract class AppStateMonitor {
    public LongPref lastTimestamp;
    public LongPref referrerTime;
    public StringPref referrer;
    public ForegroundListener listener;
}
