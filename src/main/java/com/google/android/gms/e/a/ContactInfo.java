/*
 * Keeps one contact: a PersonName, an organization and title, and arrays of phones, emails, URLs
 * and addresses. writeToParcel emits the record header, the name as nested record 2, strings 3 and
 * 4, then arrays 5 to 8. Every element of the phone, email and address arrays carries its own
 * record header inside Parcel.writeTypedArray's layout.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record t reads; field ids run from 2 in the order of the fields. */
public class ContactInfo implements Parcelable {

    public static final Parcelable.Creator<ContactInfo> CREATOR = new t();

    public final PersonName name;
    public final String organization;
    public final String title;
    public final Phone[] phones;
    public final Email[] emails;
    public final String[] urls;
    public final Address[] addresses;

    public ContactInfo(PersonName name, String organization, String title, Phone[] phones, Email[] emails, String[] urls, Address[] addresses) {
        this.name = name;
        this.organization = organization;
        this.title = title;
        this.phones = phones;
        this.emails = emails;
        this.urls = urls;
        this.addresses = addresses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        // A null name leaves field 2 out, while null arrays in fields 5 to 8 still get a header.
        ParcelWriter.writeRecord(parcel, 2, name, flags);
        ParcelWriter.writeString(parcel, 3, organization);
        ParcelWriter.writeString(parcel, 4, title);
        ParcelWriter.writeRecords(parcel, 5, phones, flags);
        ParcelWriter.writeRecords(parcel, 6, emails, flags);
        ParcelWriter.writeStringArray(parcel, 7, urls);
        ParcelWriter.writeRecords(parcel, 8, addresses, flags);
        ParcelWriter.end(parcel, start);
    }
}
