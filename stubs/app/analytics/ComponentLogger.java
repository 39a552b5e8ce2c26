package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the measurement logger with its log channels.
 * Only the members this repository calls.
 */
public abstract class ComponentLogger {
    public LogChannel verbose;
    public LogChannel warning;
    public LogChannel output;
    public LogChannel warn;

    public abstract String tag();
}
