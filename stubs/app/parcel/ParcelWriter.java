package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the safe-parcel writer helpers (play-services-basement SafeParcelWriter, in the
 * form R8 left): beginHeader(20293, p) is beginObjectHeader, the writers skip null values, and
 * writeFieldHeader writes the header of a fixed-size field, which SafeParcelWriter keeps private.
 * Only the members this repository calls.
 */
public abstract class ParcelWriter {
    public static int beginHeader(int id, Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishHeader(int start, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }
}
