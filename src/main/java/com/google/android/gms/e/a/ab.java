package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class ab implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // No field of this record is named, so each one is skipped up to end.
        final int end = android.support.constraint.a.a.l.a(parcel);
        // parcel.readInt() consumes each field's header before it is handed on.
        while (parcel.dataPosition() < end) {
            android.support.constraint.a.a.l.b(parcel, parcel.readInt());
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // The object is built only after the loop, so every field byte is consumed first even
        // though none is kept.
        return new WiFi();
    }

    @Override
    public final Object[] newArray(final int n) {
        return new WiFi[n];
    }
}
