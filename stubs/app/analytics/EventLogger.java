package app.analytics;

import android.os.Bundle;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the event logger that AppComponents.appMeasurement and p1.i0_2.p hold (logEvent and q: origin, name, parameters).
 * Only the members this repository calls.
 */
public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);

    void q(String origin, String name, Bundle params);
}
