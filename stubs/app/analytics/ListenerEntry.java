package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: one entry of ListenerCache, bound to an app id.
 * Only the members this repository calls.
 */
public class ListenerEntry {
    public final ListenerCache cache;

    public ListenerEntry(ListenerCache cache, String appId) {
        this.cache = cache;
    }
}
