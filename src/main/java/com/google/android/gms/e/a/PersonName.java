/*
 * Keeps one person's name as strings: the formatted whole, its pronunciation, and the prefix,
 * first, middle, last and suffix parts. writeToParcel emits the record header and seven string
 * fields, ids 2 to 8. ContactInfo writes this whole record as its field 2.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record x reads; field ids run from 2 in the order of the fields. */
public class PersonName implements Parcelable {

    public static final Parcelable.Creator<PersonName> CREATOR = new x();

    public final String formattedName;
    public final String pronunciation;
    public final String prefix;
    public final String first;
    public final String middle;
    public final String last;
    public final String suffix;

    public PersonName(String formattedName, String pronunciation, String prefix, String first, String middle, String last, String suffix) {
        this.formattedName = formattedName;
        this.pronunciation = pronunciation;
        this.prefix = prefix;
        this.first = first;
        this.middle = middle;
        this.last = last;
        this.suffix = suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        // A null part still gets its field header, so every id from 2 to 8 is present in each
        // written record.
        ParcelWriter.writeString(parcel, 2, formattedName);
        ParcelWriter.writeString(parcel, 3, pronunciation);
        ParcelWriter.writeString(parcel, 4, prefix);
        ParcelWriter.writeString(parcel, 5, first);
        ParcelWriter.writeString(parcel, 6, middle);
        ParcelWriter.writeString(parcel, 7, last);
        ParcelWriter.writeString(parcel, 8, suffix);
        ParcelWriter.end(parcel, start);
    }
}
