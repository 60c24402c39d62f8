/*
 * Turns a Parcel into a Phone: id 2 becomes an int and id 3 a String, both kept until the data
 * position reaches the bound, then passed to the constructor with the int first.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class y implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        int value = 0;
        String text = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                // Every other id goes to l.b in this default case and sets neither local.
                default: {
                    android.support.constraint.a.a.l.b(parcel, header);
                    continue;
                }
                case 3: {
                    text = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 2: {
                    value = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
            }
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // An absent id leaves 0 or null in its slot.
        return new Phone(value, text);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Phone[n];
    }
}
