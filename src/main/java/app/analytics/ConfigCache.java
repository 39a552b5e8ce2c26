/*
 * LRU cache of 20 entries, keyed by non-empty strings, that fills misses from the owning
 * UploadSession. On a miss, create looks up the session's config for the key. If that config
 * exists and its l() result is non-zero, create refreshes the session's entry through putConfig or
 * removeConfig. It then returns what the session's own LruCache holds for the key, and null
 * otherwise.
 */
package app.analytics;

import android.text.TextUtils;

import androidx.collection.LruCache;
import androidx.collection.ArrayMap;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedHashMap;

public final class ConfigCache extends LruCache {
    public final UploadSession owner;

    public ConfigCache(UploadSession session) {
        // The capacity of 20 is passed to LruCache.
        super(20);
        this.owner = session;
    }

    @Override
    public final Object create(Object obj) {
        String str = (String) obj;

        boolean result = false;

        Preconditions.checkNotEmpty(str);
        UploadSession session = this.owner;
        // The session must be initialized before its configs are read.
        session.assertInitialized();
        Preconditions.checkNotEmpty(str);

        boolean empty = TextUtils.isEmpty(str);
        if (!empty) {
            Object orig = session.configs.getOrDefault(str, null);
            com.google.android.gms.internal.measurement.w0_2 w0 = (com.google.android.gms.internal.measurement.w0_2) orig;
            boolean isNull = orig == null;
            if (!isNull) {
                int count = w0.l();
                boolean enabled = count != 0;
                result = enabled;
            }
        }

        if (result) {
            ArrayMap configs = session.configs;
            boolean contains = configs.containsKey(str);
            if (contains && session.configs.getOrDefault(str, null) != null) {
                session.putConfig(str, (com.google.android.gms.internal.measurement.w0_2) session.configs.getOrDefault(str, null));
            } else {
                session.removeConfig(str);
            }

            LinkedHashMap map;
            LruCache f2 = session.cache;
            // The snapshot is taken under the session cache's lock so the copy is consistent; the
            // lookup then runs on the copy.
            synchronized (f2) {
                map = new LinkedHashMap(f2.snapshot());
            }

            Object value = map.get(str);
            return (com.google.android.gms.internal.measurement.G_2) value;
        }

        // A null return stores nothing, so a later get for the same key calls create again.
        return null;
    }
}
