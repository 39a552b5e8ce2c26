package app.analytics;

import android.os.Bundle;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the stored default event parameters.
 * Only the members this repository calls.
 */
public interface Storage {
    Bundle build(boolean all);
}
