package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class r implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        int first = 0;
        String text = null;
        boolean flag = false;
        int fourth = 0;
        int third = 0;
        int second = 0;
        int sixth = 0;
        int fifth = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                case 7: {
                    sixth = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
                case 3: {
                    second = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
                case 6: {
                    fifth = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
                case 8: {
                    flag = android.support.constraint.a.a.l.c(parcel, header);
                    continue;
                }
                case 9: {
                    text = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 5: {
                    fourth = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
                case 4: {
                    third = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
                case 2: {
                    first = android.support.constraint.a.a.l.d(parcel, header);
                    continue;
                }
            }
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        return new CalendarDateTime(first, second, third, fourth, fifth, sixth, flag, text);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new CalendarDateTime[n];
    }
}
