/*
 * Keeps one phone number with its type code and writes them as int field 2 and string field 3
 * after the record header. ContactInfo writes arrays of these, and Barcode writes one as its field
 * 8.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record y reads; field ids run from 2 in the order of the fields. */
public class Phone implements Parcelable {

    public static final Parcelable.Creator<Phone> CREATOR = new y();

    public final int type;
    public final String number;

    public Phone(int type, String number) {
        this.type = type;
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, type);
        ParcelWriter.writeString(parcel, 3, number);
        ParcelWriter.end(parcel, start);
    }
}
