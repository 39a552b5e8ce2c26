package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: L_2, the measurement logger under another name, with its log channels.
 * Only the members this repository calls.
 */
public abstract class L_2 {
    public LogChannel i;
    public LogChannel m;
    public LogChannel f;
    public LogChannel n;
}
