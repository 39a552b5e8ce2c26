package app.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the static measurement helpers these files call.
 * Only the members this repository calls.
 */
public abstract class MeasurementUtils {
    public static void mergeParams(Bundle first, Bundle second, boolean overwrite) {
        throw new UnsupportedOperationException();
    }

    public static boolean isReceiverEnabled(Context context) {
        throw new UnsupportedOperationException();
    }

    public static boolean isServiceEnabled(Context context) {
        throw new UnsupportedOperationException();
    }
}
