/*
 * Parcelable record of a user property with its trigger and timeout details, written in the
 * safe-parcel layout through ParcelWriter. writeToParcel opens a header, writes each field under
 * ids 2 to 12 in declaration order, then closes the header. CREATOR is a UserPropertyCreator,
 * which reads that parcel back. The copy constructor copies every field by reference.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;

public final class UserProperty extends AbstractSafeParcelable {
    /**
     * Parcels written by writeToParcel are read back through this creator, so its field ids must
     * match those written below.
     */
    public static final Parcelable.Creator<UserProperty> CREATOR = new UserPropertyCreator(0);

    public String name;
    public String origin;
    public ValueContainer value;
    public long createdAt;
    public boolean active;
    public String triggerEventName;
    public final EventParams triggerParams;
    public long triggerTime;
    public EventParams timedOutEventParams;
    public final long timeToLive;
    public final EventParams expiredParams;

    /**
     * Fields are stored as passed, with no null or range checks.
     */
    public UserProperty(String name, String origin, ValueContainer value, long createdAt, boolean active, String triggerEventName, EventParams triggerParams, long triggerTime, EventParams timedOutEventParams, long timeToLive, EventParams expiredParams) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.createdAt = createdAt;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.triggerParams = triggerParams;
        this.triggerTime = triggerTime;
        this.timedOutEventParams = timedOutEventParams;
        this.timeToLive = timeToLive;
        this.expiredParams = expiredParams;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns a position that must be passed to finishHeader after the last field.
        // No field with id 1 is written.
        int pos = ParcelWriter.beginHeader(20293, parcel);

        String name = this.name;
        int id = 2;
        // Field ids must stay unique and match what CREATOR reads. Changing an id or its type
        // breaks parcels exchanged with readers that use the old layout.
        ParcelWriter.writeString(parcel, id, name);

        String origin = this.origin;
        int id2 = 3;
        ParcelWriter.writeString(parcel, id2, origin);

        ValueContainer value = this.value;
        int id3 = 4;
        ParcelWriter.writeParcelable(parcel, id3, value, flags);

        long createdAt = this.createdAt;
        int id4 = 5;
        // Each long goes out as a field header declaring 8 bytes, followed by the raw value;
        // triggerTime and timeToLive below follow the same pattern.
        ParcelWriter.writeFieldHeader(parcel, id4, 8);
        parcel.writeLong(createdAt);

        boolean active = this.active;
        // The boolean goes out as an int, 1 for true and 0 for false, under a 4-byte header.
        int activeVal = active ? 1 : 0;
        int id5 = 6;
        ParcelWriter.writeFieldHeader(parcel, id5, 4);
        parcel.writeInt(activeVal);

        String triggerEventName = this.triggerEventName;
        int id6 = 7;
        ParcelWriter.writeString(parcel, id6, triggerEventName);

        EventParams triggerParams = this.triggerParams;
        int id7 = 8;
        ParcelWriter.writeParcelable(parcel, id7, triggerParams, flags);

        long triggerTime = this.triggerTime;
        int id8 = 9;
        ParcelWriter.writeFieldHeader(parcel, id8, 8);
        parcel.writeLong(triggerTime);

        EventParams timedOutEventParams = this.timedOutEventParams;
        int id9 = 10;
        ParcelWriter.writeParcelable(parcel, id9, timedOutEventParams, flags);

        int id10 = 11;
        ParcelWriter.writeFieldHeader(parcel, id10, 8);
        parcel.writeLong(timeToLive);

        EventParams expiredParams = this.expiredParams;
        int id11 = 12;
        ParcelWriter.writeParcelable(parcel, id11, expiredParams, flags);

        // Must run after the last field, using the position from beginHeader.
        ParcelWriter.finishHeader(pos, parcel);
    }

    /**
     * Shallow copy: value and the three EventParams objects are shared with other, not duplicated.
     * A null other fails the precondition with a NullPointerException.
     */
    public UserProperty(UserProperty other) {
        Preconditions.checkNotNull(other);
        this.name = other.name;
        this.origin = other.origin;
        this.value = other.value;
        this.createdAt = other.createdAt;
        this.active = other.active;
        this.triggerEventName = other.triggerEventName;
        this.triggerParams = other.triggerParams;
        this.triggerTime = other.triggerTime;
        this.timedOutEventParams = other.timedOutEventParams;
        this.timeToLive = other.timeToLive;
        this.expiredParams = other.expiredParams;
    }
}
