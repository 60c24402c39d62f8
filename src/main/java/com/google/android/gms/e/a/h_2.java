package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record w reads; field ids run from 2 in the order of the fields. */
public class h_2 implements Parcelable {

    public static final Parcelable.Creator<h_2> CREATOR = new w();

    public final double first;
    public final double second;

    public h_2(double first, double second) {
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
        ParcelWriter.writeDouble(parcel, 2, first);
        ParcelWriter.writeDouble(parcel, 3, second);
        ParcelWriter.end(parcel, start);
    }
}
