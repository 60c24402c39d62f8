/*
 * Rebuilds an Email from a Parcel. An int at id 2 and Strings at ids 3, 4 and 5 are gathered until
 * the data position reaches the bound from l.a, then passed to the constructor in id order.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class v implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        int value = 0;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                // Unknown ids are handled here by the default case, which calls l.b and moves on,
                // rather than by a call placed after the switch.
                default: {
                    android.support.constraint.a.a.l.b(parcel, header);
                    continue;
                }
                case 4: {
                    secondString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 3: {
                    firstString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 5: {
                    thirdString = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 2: {
                    value = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
            }
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // Missing fields stay 0 for the int and null for the Strings; a repeated id keeps its last
        // value.
        return new Email(value, firstString, secondString, thirdString);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // n null Email slots.
        return new Email[n];
    }
}
