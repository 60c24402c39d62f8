/*
 * Rebuilds an Sms from a Parcel holding two String fields, id 2 and id 3. Both are read with l.g
 * until the data position reaches the bound from l.a, then passed to the constructor in id order.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class z implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                // Any id besides 2 and 3 goes to l.b here and fills neither String.
                default: {
                    android.support.constraint.a.a.l.b(parcel, header);
                    continue;
                }
                case 3: {
                    second = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 2: {
                    first = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
            }
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // Absent fields arrive as null, and a repeated id keeps its last value.
        return new Sms(first, second);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Sms[n];
    }
}
