/*
 * Reads a GeoPoint back from a Parcel by taking two double fields, ids 2 and 3, through l.f until
 * the data position reaches the bound, then passing them to the constructor with id 2 first.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class w implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        // Both doubles start at 0.0, so a parcel lacking either id yields 0.0 in that slot.
        double first = 0.0;
        double second = 0.0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                default: {
                    android.support.constraint.a.a.l.b(parcel, header);
                    continue;
                }
                case 2: {
                    first = android.support.constraint.a.a.l.f(parcel, header);
                    continue;
                }
                case 3: {
                    second = android.support.constraint.a.a.l.f(parcel, header);
                    continue;
                }
            }
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // The id 2 value is always the first argument, whatever order the fields arrived in.
        return new GeoPoint(first, second);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new GeoPoint[n];
    }
}
