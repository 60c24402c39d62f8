/*
 * Keeps one email: a type code, address, subject and body. writeToParcel emits the record header,
 * the type as int field 2 and the three strings as fields 3 to 5.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record v reads; field ids run from 2 in the order of the fields. */
public class Email implements Parcelable {

    public static final Parcelable.Creator<Email> CREATOR = new v();

    public final int type;
    public final String address;
    public final String subject;
    public final String body;

    public Email(int type, String address, String subject, String body) {
        this.type = type;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        // An int field always takes eight bytes: the header (4 << 16) | 2, that is 0x00040002,
        // followed by the value.
        ParcelWriter.writeInt(parcel, 2, type);
        ParcelWriter.writeString(parcel, 3, address);
        ParcelWriter.writeString(parcel, 4, subject);
        ParcelWriter.writeString(parcel, 5, body);
        ParcelWriter.end(parcel, start);
    }
}
