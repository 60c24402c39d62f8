/*
 * Keeps the text fields of one driver license as strings: document type, name parts, gender,
 * street address parts, license number, three dates and issuing country. writeToParcel emits the
 * record header and then fourteen string fields, ids 2 to 15, in declaration order. Moving a field
 * therefore changes its id in the written record.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record u reads; field ids run from 2 in the order of the fields. */
public class DriverLicense implements Parcelable {

    public static final Parcelable.Creator<DriverLicense> CREATOR = new u();

    public final String documentType;
    public final String firstName;
    public final String middleName;
    public final String lastName;
    public final String gender;
    public final String addressStreet;
    public final String addressCity;
    public final String addressState;
    public final String addressZip;
    public final String licenseNumber;
    /**
     * The issue, expiry and birth dates are kept as plain strings with no parsing or checking,
     * unlike CalendarDateTime's split values.
     */
    public final String issueDate;
    public final String expiryDate;
    public final String birthDate;
    public final String issuingCountry;

    public DriverLicense(String documentType, String firstName, String middleName, String lastName, String gender, String addressStreet, String addressCity, String addressState, String addressZip, String licenseNumber, String issueDate, String expiryDate, String birthDate, String issuingCountry) {
        this.documentType = documentType;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.gender = gender;
        this.addressStreet = addressStreet;
        this.addressCity = addressCity;
        this.addressState = addressState;
        this.addressZip = addressZip;
        this.licenseNumber = licenseNumber;
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.birthDate = birthDate;
        this.issuingCountry = issuingCountry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        // Each string field takes a 4-byte header before Parcel.writeString's own content. A null
        // string still gets its header and id, with content of a single -1 length int, so its size
        // is 4.
        ParcelWriter.writeString(parcel, 2, documentType);
        ParcelWriter.writeString(parcel, 3, firstName);
        ParcelWriter.writeString(parcel, 4, middleName);
        ParcelWriter.writeString(parcel, 5, lastName);
        ParcelWriter.writeString(parcel, 6, gender);
        ParcelWriter.writeString(parcel, 7, addressStreet);
        ParcelWriter.writeString(parcel, 8, addressCity);
        ParcelWriter.writeString(parcel, 9, addressState);
        ParcelWriter.writeString(parcel, 10, addressZip);
        ParcelWriter.writeString(parcel, 11, licenseNumber);
        ParcelWriter.writeString(parcel, 12, issueDate);
        ParcelWriter.writeString(parcel, 13, expiryDate);
        ParcelWriter.writeString(parcel, 14, birthDate);
        ParcelWriter.writeString(parcel, 15, issuingCountry);
        // end() seeks back to the record header, reads its id 0x4F45, writes the size into the
        // high 16 bits and returns to the data end, so later writes continue after this record.
        ParcelWriter.end(parcel, start);
    }
}
