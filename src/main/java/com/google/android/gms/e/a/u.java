/*
 * Turns a Parcel into a DriverLicense whose fields are all Strings. Ids 2 through 15 map one to
 * one onto fourteen locals named first to fourteenth, each read with l.g. The constructor receives
 * them in that same id order once the data position reaches the bound from l.a, and newArray gives
 * typed DriverLicense arrays.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class u implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        // Each local starts null, so any id absent from the parcel reaches the constructor as
        // null.
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        String fifth = null;
        String sixth = null;
        String seventh = null;
        String eighth = null;
        String ninth = null;
        String tenth = null;
        String eleventh = null;
        String twelfth = null;
        String thirteenth = null;
        String fourteenth = null;
        // Fields can come in any order because the switch matches by id, not by position, and a
        // duplicate id overwrites the earlier String.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                // Each local's ordinal is its id minus one: id 6 fills fifth, id 15 fills
                // fourteenth and id 2 fills first.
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
                case 5: {
                    fourth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 7: {
                    sixth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 8: {
                    seventh = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 9: {
                    eighth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 10: {
                    ninth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 11: {
                    tenth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 12: {
                    eleventh = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 13: {
                    twelfth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 14: {
                    thirteenth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 15: {
                    fourteenth = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
                case 2: {
                    first = android.support.constraint.a.a.l.g(parcel, header);
                    continue;
                }
            }
            // An id outside 2 to 15 matches no case and reaches this l.b call, so it changes none
            // of the fourteen locals.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // Arguments follow id order, so the value read for id 10, held in ninth, is the ninth
        // argument.
        return new DriverLicense(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth, fourteenth);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Array of n null DriverLicense slots.
        return new DriverLicense[n];
    }
}
