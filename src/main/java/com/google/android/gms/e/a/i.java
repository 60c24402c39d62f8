package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record x reads; field ids run from 2 in the order of the fields. */
public class i implements Parcelable {

    public static final Parcelable.Creator<i> CREATOR = new x();

    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;

    public i(String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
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
        ParcelWriter.writeString(parcel, 4, third);
        ParcelWriter.writeString(parcel, 5, fourth);
        ParcelWriter.writeString(parcel, 6, fifth);
        ParcelWriter.writeString(parcel, 7, sixth);
        ParcelWriter.writeString(parcel, 8, seventh);
        ParcelWriter.end(parcel, start);
    }
}
