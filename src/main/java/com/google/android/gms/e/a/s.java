/*
 * Reads a CalendarEvent back from a Parcel. Each loop pass reads a header and sends ids 2 to 6 to
 * String locals and ids 7 and 8 to nested CalendarDateTime objects. The seven locals then go to
 * the constructor in id order.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class s implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = android.support.constraint.a.a.l.a(parcel);
        String third = null;
        CalendarDateTime seventh = null;
        CalendarDateTime sixth = null;
        String second = null;
        String fifth = null;
        String fourth = null;
        String first = null;
        // The loop ends once dataPosition reaches the bound; an empty range leaves five null
        // Strings and two null CalendarDateTime values.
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
                case 7: {
                    // Ids 7 and 8 both read a nested CalendarDateTime through the same CREATOR, and
                    // only the id tells them apart.
                    sixth = android.support.constraint.a.a.l.a(parcel, header, CalendarDateTime.CREATOR);
                    continue;
                }
                case 8: {
                    seventh = android.support.constraint.a.a.l.a(parcel, header, CalendarDateTime.CREATOR);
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
            // Unlisted ids fall out of the switch to this l.b call instead of filling a local.
            android.support.constraint.a.a.l.b(parcel, header);
        }
        android.support.constraint.a.a.l.k(parcel, end);
        // Because arguments follow id order, the id 7 value is always sixth and the id 8 value
        // seventh; reordering them here would swap the two CalendarDateTime values.
        return new CalendarEvent(first, second, third, fourth, fifth, sixth, seventh);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Gives a typed CalendarEvent array of n null slots.
        return new CalendarEvent[n];
    }
}
