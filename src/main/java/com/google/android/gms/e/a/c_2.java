package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record r reads; field ids run from 2 in the order of the fields. */
public class c_2 implements Parcelable {

    public static final Parcelable.Creator<c_2> CREATOR = new r();

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;
    public final int sixth;
    public final boolean flag;
    public final String text;

    public c_2(int first, int second, int third, int fourth, int fifth, int sixth, boolean flag, String text) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, first);
        ParcelWriter.writeInt(parcel, 3, second);
        ParcelWriter.writeInt(parcel, 4, third);
        ParcelWriter.writeInt(parcel, 5, fourth);
        ParcelWriter.writeInt(parcel, 6, fifth);
        ParcelWriter.writeInt(parcel, 7, sixth);
        ParcelWriter.writeBoolean(parcel, 8, flag);
        ParcelWriter.writeString(parcel, 9, text);
        ParcelWriter.end(parcel, start);
    }
}
