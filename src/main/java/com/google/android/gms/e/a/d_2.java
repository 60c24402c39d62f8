package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record s reads; field ids run from 2 in the order of the fields. */
public class d_2 implements Parcelable {

    public static final Parcelable.Creator<d_2> CREATOR = new s();

    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final c_2 sixth;
    public final c_2 seventh;

    public d_2(String first, String second, String third, String fourth, String fifth, c_2 sixth, c_2 seventh) {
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
        ParcelWriter.writeRecord(parcel, 7, sixth, flags);
        ParcelWriter.writeRecord(parcel, 8, seventh, flags);
        ParcelWriter.end(parcel, start);
    }
}
