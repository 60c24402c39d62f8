package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record u reads; field ids run from 2 in the order of the fields. */
public class f_2 implements Parcelable {

    public static final Parcelable.Creator<f_2> CREATOR = new u();

    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final String eighth;
    public final String ninth;
    public final String tenth;
    public final String eleventh;
    public final String twelfth;
    public final String thirteenth;
    public final String fourteenth;

    public f_2(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth, String thirteenth, String fourteenth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
        this.fourteenth = fourteenth;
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
        ParcelWriter.writeString(parcel, 9, eighth);
        ParcelWriter.writeString(parcel, 10, ninth);
        ParcelWriter.writeString(parcel, 11, tenth);
        ParcelWriter.writeString(parcel, 12, eleventh);
        ParcelWriter.writeString(parcel, 13, twelfth);
        ParcelWriter.writeString(parcel, 14, thirteenth);
        ParcelWriter.writeString(parcel, 15, fourteenth);
        ParcelWriter.end(parcel, start);
    }
}
