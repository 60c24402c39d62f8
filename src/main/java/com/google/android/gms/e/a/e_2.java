package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record t reads; field ids run from 2 in the order of the fields. */
public class e_2 implements Parcelable {

    public static final Parcelable.Creator<e_2> CREATOR = new t();

    public final i first;
    public final String second;
    public final String third;
    public final j[] fourth;
    public final g_2[] fifth;
    public final String[] sixth;
    public final b_2[] seventh;

    public e_2(i first, String second, String third, j[] fourth, g_2[] fifth, String[] sixth, b_2[] seventh) {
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
        ParcelWriter.writeRecord(parcel, 2, first, flags);
        ParcelWriter.writeString(parcel, 3, second);
        ParcelWriter.writeString(parcel, 4, third);
        ParcelWriter.writeRecords(parcel, 5, fourth, flags);
        ParcelWriter.writeRecords(parcel, 6, fifth, flags);
        ParcelWriter.writeStringArray(parcel, 7, sixth);
        ParcelWriter.writeRecords(parcel, 8, seventh, flags);
        ParcelWriter.end(parcel, start);
    }
}
