/*
 * Cache of ListenerEntry objects keyed by integer id; each new entry is built with this cache and
 * the current appId.
 */
package app.analytics;

import androidx.collection.ArrayMap;

import java.util.HashSet;

public final class ListenerCache extends AnalyticsComponent {
    public ArrayMap cache;
    public String appId;
    public HashSet eventNames;
    public Long firstTimestamp;
    public Long lastTimestamp;

    public ListenerCache(UploadController controller) {
        super(controller);
    }

    @Override
    public final void onInitialize() {
    }

    /**
     * Returns the stored entry for id, or creates and stores one. The cache field must be assigned
     * before the first call. A key already mapped to null returns null instead of a new entry.
     */
    public final ListenerEntry getOrCreateEntry(Integer id) {
        ArrayMap c = cache;
        boolean containsKey = c.containsKey(id);
        if (containsKey) {
            return (ListenerEntry) c.getOrDefault(id, null);
        }

        ListenerCache c2 = this;
        String id2 = appId;
        ListenerEntry entry = new ListenerEntry(c2, id2);
        cache.put(id, entry);
        return entry;
    }
}
