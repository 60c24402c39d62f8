/*
 * Keeps one address, a type code and its lines. writeToParcel emits the record header, then the
 * type as int field 2 and the lines as string array field 3, each behind its own sized header.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record p reads; field ids run from 2 in the order of the fields. */
public class Address implements Parcelable {

    public static final Parcelable.Creator<Address> CREATOR = new p();

    public final int type;
    public final String[] addressLines;

    public Address(int type, String[] addressLines) {
        this.type = type;
        this.addressLines = addressLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, type);
        ParcelWriter.writeStringArray(parcel, 3, addressLines);
        ParcelWriter.end(parcel, start);
    }
}
