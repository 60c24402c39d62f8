package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record z reads; field ids run from 2 in the order of the fields. */
public class k implements Parcelable {

    public static final Parcelable.Creator<k> CREATOR = new z();

    public final String first;
    public final String second;

    public k(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeString(parcel, 2, first);
        ParcelWriter.writeString(parcel, 3, second);
        ParcelWriter.end(parcel, start);
    }
}
