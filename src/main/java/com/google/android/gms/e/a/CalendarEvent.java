/*
 * Keeps one calendar event: five text fields from summary to status, and a start and an end
 * CalendarDateTime. writeToParcel emits the record header and string fields 2 to 6. The two times
 * follow as nested records under ids 7 and 8, each with its own inner record header.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record s reads; field ids run from 2 in the order of the fields. */
public class CalendarEvent implements Parcelable {

    public static final Parcelable.Creator<CalendarEvent> CREATOR = new s();

    public final String summary;
    public final String description;
    public final String location;
    public final String organizer;
    public final String status;
    public final CalendarDateTime start;
    public final CalendarDateTime end;

    public CalendarEvent(String summary, String description, String location, String organizer, String status, CalendarDateTime start, CalendarDateTime end) {
        this.summary = summary;
        this.description = description;
        this.location = location;
        this.organizer = organizer;
        this.status = status;
        this.start = start;
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeString(parcel, 2, summary);
        ParcelWriter.writeString(parcel, 3, description);
        ParcelWriter.writeString(parcel, 4, location);
        ParcelWriter.writeString(parcel, 5, organizer);
        ParcelWriter.writeString(parcel, 6, status);
        // this. is needed here because the local int start, the record's content position, hides
        // the start field. A null start or end is left out of the record entirely.
        ParcelWriter.writeRecord(parcel, 7, this.start, flags);
        ParcelWriter.writeRecord(parcel, 8, this.end, flags);
        ParcelWriter.end(parcel, start);
    }
}
