/*
 * Rebuilds a PersonName from a Parcel that holds seven String fields at ids 2 through 8. Each is
 * read with l.g into a local whose ordinal is its id minus one, and the locals are then passed to
 * the constructor in that order.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class x implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        String third = null;
        String second = null;
        String fifth = null;
        String seventh = null;
        String sixth = null;
        String fourth = null;
        String first = null;
        // The loop runs until dataPosition reaches the bound from l.a; a repeated id keeps only
        // its last String, and an absent one stays null.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                case 2: {
                    first = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 5: {
                    fourth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                // Id 7 fills sixth and id 8 fills seventh, matching the constructor's last two
                // parameters.
                case 7: {
                    sixth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 8: {
                    seventh = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 6: {
                    fifth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 3: {
                    second = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 4: {
                    third = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
            }
            // Ids outside 2 to 8 leave the switch and reach this l.b call instead of being stored.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        return new PersonName(first, second, third, fourth, fifth, sixth, seventh);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // n null PersonName slots.
        return new PersonName[n];
    }
}
