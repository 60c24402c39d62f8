/*
 * Keeps one date and time split into year, month, day, hours, minutes and seconds, plus a UTC flag
 * and the raw text it came from. writeToParcel emits the record header, six int fields numbered 2
 * to 7, field 8 for the flag and field 9 for the text.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record r reads; field ids run from 2 in the order of the fields. */
public class CalendarDateTime implements Parcelable {

    public static final Parcelable.Creator<CalendarDateTime> CREATOR = new r();

    public final int year;
    public final int month;
    public final int day;
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final boolean isUtc;
    public final String rawValue;

    public CalendarDateTime(int year, int month, int day, int hours, int minutes, int seconds, boolean isUtc, String rawValue) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.isUtc = isUtc;
        this.rawValue = rawValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, year);
        ParcelWriter.writeInt(parcel, 3, month);
        ParcelWriter.writeInt(parcel, 4, day);
        ParcelWriter.writeInt(parcel, 5, hours);
        ParcelWriter.writeInt(parcel, 6, minutes);
        ParcelWriter.writeInt(parcel, 7, seconds);
        // The flag is stored as an int field, 1 for true and 0 for false. Its header is (4 << 16)
        // | 8, that is 0x00040008, because the value takes four bytes.
        ParcelWriter.writeBoolean(parcel, 8, isUtc);
        ParcelWriter.writeString(parcel, 9, rawValue);
        ParcelWriter.end(parcel, start);
    }
}
