package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record y reads; field ids run from 2 in the order of the fields. */
public class j implements Parcelable {

    public static final Parcelable.Creator<j> CREATOR = new y();

    public final int value;
    public final String text;

    public j(int value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, value);
        ParcelWriter.writeString(parcel, 3, text);
        ParcelWriter.end(parcel, start);
    }
}
