/*
 * Rebuilds a ContactInfo from a Parcel: a nested PersonName at id 2, Strings at 3 and 4, Phone and
 * Email arrays at 5 and 6, a String array at 7 and an Address array at 8. Each value is kept in a
 * local until the data position reaches the bound, then all seven are passed to the constructor in
 * id order.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class t implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        String[] sixth = null;
        Email[] fifth = null;
        Phone[] fourth = null;
        String third = null;
        String second = null;
        PersonName first = null;
        Address[] seventh = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                // Array fields use l.b with the element type's CREATOR, so id 6 yields an Email
                // array; a repeated id replaces the earlier array.
                case 6: {
                    fifth = android.support.constraint.a.a.l.b(parcel, header, Email.CREATOR);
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
                case 5: {
                    fourth = android.support.constraint.a.a.l.b(parcel, header, Phone.CREATOR);
                    continue;
                }
                case 7: {
                    sixth = android.support.constraint.a.a.l.j(parcel, header);
                    continue;
                }
                case 8: {
                    seventh = android.support.constraint.a.a.l.b(parcel, header, Address.CREATOR);
                    continue;
                }
                case 2: {
                    // Id 2 holds a single nested PersonName object, not an array.
                    first = android.support.constraint.a.a.l.a(parcel, header, PersonName.CREATOR);
                    continue;
                }
            }
            // Ids without a case leave the switch and reach this call, so they fill no argument.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // With an empty field range, all seven arguments are null.
        return new ContactInfo(first, second, third, fourth, fifth, sixth, seventh);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Typed ContactInfo array of n null entries.
        return new ContactInfo[n];
    }
}
