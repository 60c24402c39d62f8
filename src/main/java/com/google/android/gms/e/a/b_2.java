package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record p reads; field ids run from 2 in the order of the fields. */
public class b_2 implements Parcelable {

    public static final Parcelable.Creator<b_2> CREATOR = new p();

    public final int value;
    public final String[] strings;

    public b_2(int value, String[] strings) {
        this.value = value;
        this.strings = strings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, value);
        ParcelWriter.writeStringArray(parcel, 3, strings);
        ParcelWriter.end(parcel, start);
    }
}
