package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the component provider that DeferredTask is built from (a marker).
 * Only the members this repository calls.
 */
public interface ComponentProvider {
}
