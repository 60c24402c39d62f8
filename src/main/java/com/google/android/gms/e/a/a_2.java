package com.google.android.gms.e.a;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** The record q reads; field ids run from 2 in the order of the fields. */
public class a_2 implements Parcelable {

    public static final Parcelable.Creator<a_2> CREATOR = new q();

    public final int value;
    public final String firstString;
    public final String secondString;
    public final int secondValue;
    public final Point[] points;
    public final g_2 firstDetail;
    public final j secondDetail;
    public final k thirdDetail;
    public final m fourthDetail;
    public final l fifthDetail;
    public final h_2 sixthDetail;
    public final d_2 seventhDetail;
    public final e_2 eighthDetail;
    public final f_2 ninthDetail;

    public a_2(int value, String firstString, String secondString, int secondValue, Point[] points, g_2 firstDetail, j secondDetail, k thirdDetail, m fourthDetail, l fifthDetail, h_2 sixthDetail, d_2 seventhDetail, e_2 eighthDetail, f_2 ninthDetail) {
        this.value = value;
        this.firstString = firstString;
        this.secondString = secondString;
        this.secondValue = secondValue;
        this.points = points;
        this.firstDetail = firstDetail;
        this.secondDetail = secondDetail;
        this.thirdDetail = thirdDetail;
        this.fourthDetail = fourthDetail;
        this.fifthDetail = fifthDetail;
        this.sixthDetail = sixthDetail;
        this.seventhDetail = seventhDetail;
        this.eighthDetail = eighthDetail;
        this.ninthDetail = ninthDetail;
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
        ParcelWriter.writeInt(parcel, 5, secondValue);
        ParcelWriter.writeRecords(parcel, 6, points, flags);
        ParcelWriter.writeRecord(parcel, 7, firstDetail, flags);
        ParcelWriter.writeRecord(parcel, 8, secondDetail, flags);
        ParcelWriter.writeRecord(parcel, 9, thirdDetail, flags);
        ParcelWriter.writeRecord(parcel, 10, fourthDetail, flags);
        ParcelWriter.writeRecord(parcel, 11, fifthDetail, flags);
        ParcelWriter.writeRecord(parcel, 12, sixthDetail, flags);
        ParcelWriter.writeRecord(parcel, 13, seventhDetail, flags);
        ParcelWriter.writeRecord(parcel, 14, eighthDetail, flags);
        ParcelWriter.writeRecord(parcel, 15, ninthDetail, flags);
        ParcelWriter.end(parcel, start);
    }
}
