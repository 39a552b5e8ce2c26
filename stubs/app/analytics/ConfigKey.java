package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: one measurement config flag; get(null) gives its default.
 * Only the members this repository calls.
 */
public interface ConfigKey {
    Object get(Object key);
}
