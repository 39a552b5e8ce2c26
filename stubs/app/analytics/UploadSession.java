package app.analytics;

import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import com.google.android.gms.internal.measurement.w0_2;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload session with its config maps and cache.
 * Only the members this repository calls.
 */
public abstract class UploadSession {
    public Object configCache;
    public ArrayMap configs;
    public LruCache cache;
    public UploadController host;
    public Object owner;

    public abstract void assertInitialized();

    public abstract void putConfig(String appId, w0_2 config);

    public abstract void removeConfig(String appId);

    public abstract void sendPending();
}
