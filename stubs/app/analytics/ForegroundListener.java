package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the foreground state listener of AppStateMonitor.
 * Only the members this repository calls.
 */
public interface ForegroundListener {
    void setForeground(boolean foreground);
}
