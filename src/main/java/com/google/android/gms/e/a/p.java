/*
 * Turns a Parcel into an Address. The loop reads one int header per field until the data position
 * reaches the bound from l.a, keeps id 2 as an int and id 3 as a String array, and passes both to
 * the constructor, while newArray supplies typed Address arrays.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class p implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        int value = 0;
        String[] strings = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                // Ids other than 2 and 3 go to l.b with their header here and fill neither local.
                default: {
                    android.support.constraint.a.a.l.b(parcel, header);
                    continue;
                }
                case 2: {
                    value = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
                case 3: {
                    strings = android.support.constraint.a.a.l.j(parcel, header);
                    continue;
                }
            }
        }
        android.support.constraint.a.a.l.k(parcel, end);
        return new Address(value, strings);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Address[n];
    }
}
