package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record v reads; field ids run from 2 in the order of the fields. */
public class g_2 implements Parcelable {

    public static final Parcelable.Creator<g_2> CREATOR = new v();

    public final int value;
    public final String firstString;
    public final String secondString;
    public final String thirdString;

    public g_2(int value, String firstString, String secondString, String thirdString) {
        this.value = value;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, value);
        ParcelWriter.writeString(parcel, 3, firstString);
        ParcelWriter.writeString(parcel, 4, secondString);
        ParcelWriter.writeString(parcel, 5, thirdString);
        ParcelWriter.end(parcel, start);
    }
}
