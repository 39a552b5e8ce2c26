package app.util;

import android.content.Context;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the package status check of the job scheduler compat path.
 * Only the members this repository calls.
 */
public abstract class PackageChecks {
    public static int statusOf(Context context) {
        throw new UnsupportedOperationException();
    }
}
