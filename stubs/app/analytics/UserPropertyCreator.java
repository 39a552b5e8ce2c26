package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the Parcelable.Creator of UserProperty (its reader is not part of this app).
 * Only the members this repository calls.
 */
public final class UserPropertyCreator implements Parcelable.Creator<UserProperty> {
    public UserPropertyCreator(int kind) {
    }

    @Override
    public UserProperty createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UserProperty[] newArray(int size) {
        return new UserProperty[size];
    }
}
