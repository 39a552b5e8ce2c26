package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: one log channel of the measurement logger; ComponentLogger and L_2 use it under two sets of names (a/log/info: message; b/logValue: message and value; c/warning: message and two values).
 * Only the members this repository calls.
 */
public interface LogChannel {
    void log(String message);

    void logValue(String message, Object value);

    void info(String message);

    void warning(String message, Object first, Object second);

    void a(String message);

    void b(String message, Object value);

    void c(String message, Object first, Object second);
}
