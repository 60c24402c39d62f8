/*
 * Keeps one SMS message text and its phone number, written as string fields 2 and 3 after the
 * record header. Barcode writes it as its nested field 9 and leaves it out there when it is null.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record z reads; field ids run from 2 in the order of the fields. */
public class Sms implements Parcelable {

    public static final Parcelable.Creator<Sms> CREATOR = new z();

    public final String message;
    public final String phoneNumber;

    public Sms(String message, String phoneNumber) {
        this.message = message;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeString(parcel, 2, message);
        ParcelWriter.writeString(parcel, 3, phoneNumber);
        ParcelWriter.end(parcel, start);
    }
}
