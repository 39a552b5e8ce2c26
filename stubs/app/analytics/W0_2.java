package app.analytics;

import android.content.Intent;

/**
 * Stand-in for the AppMeasurementService client that R8 gave the name W0_2 (measurement internals,
 * not served here): b(startId) stops the service for that start and a(intent) completes the
 * wakeful intent. Only the members this repository calls.
 */
public interface W0_2 {
    boolean b(int startId);

    void a(Intent intent);
}
