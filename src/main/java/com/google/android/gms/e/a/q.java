/*
 * Rebuilds a Barcode from a Parcel by reading headed fields until the data position reaches the
 * bound from l.a. Ids 2 through 15 each fill one local: two ints, two Strings, a Point array and
 * nine nested detail objects, each read with its own type's CREATOR. The locals then go to the
 * Barcode constructor in id order, and newArray gives typed Barcode arrays.
 */
package com.google.android.gms.e.a;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class q implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        // Every field defaults to 0 or null, so a parcel that omits an id still builds a Barcode.
        int value = 0;
        String firstString = null;
        String secondString = null;
        int secondValue = 0;
        Point[] points = null;
        Email firstDetail = null;
        Phone secondDetail = null;
        Sms thirdDetail = null;
        WiFi fourthDetail = null;
        UrlBookmark fifthDetail = null;
        GeoPoint sixthDetail = null;
        CalendarEvent seventhDetail = null;
        ContactInfo eighthDetail = null;
        DriverLicense ninthDetail = null;
        // Fields may arrive in any order, and an id seen twice keeps its last value, since each
        // case just overwrites its local.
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
                    seventhDetail = android.support.constraint.a.a.l.a(parcel, header, CalendarEvent.CREATOR);
                    continue;

                case 15:
                    ninthDetail = android.support.constraint.a.a.l.a(parcel, header, DriverLicense.CREATOR);
                    continue;

                case 3:
                    firstString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;

                case 14:
                    eighthDetail = android.support.constraint.a.a.l.a(parcel, header, ContactInfo.CREATOR);
                    continue;

                case 4:
                    secondString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;

                case 7:
                    firstDetail = android.support.constraint.a.a.l.a(parcel, header, Email.CREATOR);
                    continue;

                case 6:
                    // Id 6 is the only array field here, so it is read with Point.CREATOR through
                    // l.b, unlike the single nested objects, which are read through l.a.
                    points = android.support.constraint.a.a.l.b(parcel, header, Point.CREATOR);
                    continue;

                case 12:
                    sixthDetail = android.support.constraint.a.a.l.a(parcel, header, GeoPoint.CREATOR);
                    continue;

                case 10:
                    fourthDetail = android.support.constraint.a.a.l.a(parcel, header, WiFi.CREATOR);
                    continue;

                case 11:
                    fifthDetail = android.support.constraint.a.a.l.a(parcel, header, UrlBookmark.CREATOR);
                    continue;

                case 9:
                    thirdDetail = android.support.constraint.a.a.l.a(parcel, header, Sms.CREATOR);
                    continue;

                case 8:
                    secondDetail = android.support.constraint.a.a.l.a(parcel, header, Phone.CREATOR);
                    continue;
            }
            // Ids with no case leave the switch without reaching a continue and come to this l.b
            // call, so unknown ids are handed to l.b rather than stored.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // Argument k holds the field with id k + 1: a header of 0x0003000D masks to 13, fills
        // seventhDetail, and so lands in the twelfth slot, the CalendarEvent.
        return new Barcode(value, firstString, secondString, secondValue, points, firstDetail, secondDetail, thirdDetail, fourthDetail, fifthDetail, sixthDetail, seventhDetail, eighthDetail, ninthDetail);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Returns a Barcode[] of n null entries, so the result can be cast to the Barcode array
        // type rather than only Object[].
        return new Barcode[n];
    }
}
