package app.analytics;

import android.os.Bundle;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the event logger that AppComponents.measurement holds.
 * Only the members this repository calls.
 */
public interface AppMeasurement {
    void logEvent(long timestamp, Bundle params, String origin, String name);
}
