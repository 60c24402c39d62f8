package com.google.android.gms.e.a;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class q implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The loop reads headers only up to end, so each record is bounded by its own end.
        final int end = android.support.constraint.a.a.l.a(parcel);
        // Every field defaults to 0 or null, so a parcel that omits an id still builds an a_2.
        int value = 0;
        String firstString = null;
        String secondString = null;
        int secondValue = 0;
        Point[] points = null;
        g_2 firstDetail = null;
        j secondDetail = null;
        k thirdDetail = null;
        m fourthDetail = null;
        l fifthDetail = null;
        h_2 sixthDetail = null;
        d_2 seventhDetail = null;
        e_2 eighthDetail = null;
        f_2 ninthDetail = null;
        // The cases are keyed by id, not by position, so fields may arrive in any order; a
        // repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                case 5:
                    secondValue = android.support.constraint.a.a.l.d(parcel, header);
                    continue;

                case 2:
                    value = android.support.constraint.a.a.l.d(parcel, header);
                    continue;

                case 13:
                    seventhDetail = android.support.constraint.a.a.l.a(parcel, header, d_2.CREATOR);
                    continue;

                case 15:
                    ninthDetail = android.support.constraint.a.a.l.a(parcel, header, f_2.CREATOR);
                    continue;

                case 3:
                    firstString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;

                case 14:
                    eighthDetail = android.support.constraint.a.a.l.a(parcel, header, e_2.CREATOR);
                    continue;

                case 4:
                    secondString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;

                case 7:
                    firstDetail = android.support.constraint.a.a.l.a(parcel, header, g_2.CREATOR);
                    continue;

                case 6:
                    points = android.support.constraint.a.a.l.b(parcel, header, Point.CREATOR);
                    continue;

                case 12:
                    sixthDetail = android.support.constraint.a.a.l.a(parcel, header, h_2.CREATOR);
                    continue;

                case 10:
                    fourthDetail = android.support.constraint.a.a.l.a(parcel, header, m.CREATOR);
                    continue;

                case 11:
                    fifthDetail = android.support.constraint.a.a.l.a(parcel, header, l.CREATOR);
                    continue;

                case 9:
                    thirdDetail = android.support.constraint.a.a.l.a(parcel, header, k.CREATOR);
                    continue;

                case 8:
                    secondDetail = android.support.constraint.a.a.l.a(parcel, header, j.CREATOR);
                    continue;
            }
            // Only ids with no case reach this call, because every matched case continues the
            // loop.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // The argument order follows the ids, 2 through 15, not the order of the cases above.
        return new a_2(value, firstString, secondString, secondValue, points, firstDetail, secondDetail, thirdDetail, fourthDetail, fifthDetail, sixthDetail, seventhDetail, eighthDetail, ninthDetail);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new a_2[n];
    }
}
