package app.analytics;

import android.os.Parcelable;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the parcelable value of a UserProperty.
 * Only the members this repository calls.
 */
public abstract class ValueContainer implements Parcelable {
}
