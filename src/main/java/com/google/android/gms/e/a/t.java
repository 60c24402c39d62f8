package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class t implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The loop is bounded by end, and fields not present stay null.
        final int end = android.support.constraint.a.a.l.a(parcel);
        String[] sixth = null;
        g_2[] fifth = null;
        j[] fourth = null;
        String third = null;
        String second = null;
        i first = null;
        b_2[] seventh = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                case 6: {
                    // Ids 5, 6 and 8 read arrays of parcelables through each element type's
                    // CREATOR, while id 7 reads a String array.
                    fifth = android.support.constraint.a.a.l.b(parcel, header, g_2.CREATOR);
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
                    fourth = android.support.constraint.a.a.l.b(parcel, header, j.CREATOR);
                    continue;
                }
                case 7: {
                    sixth = android.support.constraint.a.a.l.j(parcel, header);
                    continue;
                }
                case 8: {
                    seventh = android.support.constraint.a.a.l.b(parcel, header, b_2.CREATOR);
                    continue;
                }
                case 2: {
                    // Id 2 holds a single nested i object, not an array.
                    first = android.support.constraint.a.a.l.a(parcel, header, i.CREATOR);
                    continue;
                }
            }
            // This runs only for ids without a case.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // The arguments are ordered by id, 2 to 8; a repeated id keeps its last value.
        return new e_2(first, second, third, fourth, fifth, sixth, seventh);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new e_2[n];
    }
}
