/*
 * Keeps one detected barcode: its format, raw and display text, value format, corner points, and
 * at most one parsed value per kind, such as email, phone or contact. writeToParcel emits a record
 * header, then fields 2 to 15 in declaration order, each behind its own header. end() patches the
 * total size in last. Each parsed value is a whole record nested inside its field.
 */
package com.google.android.gms.e.a;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A detected barcode as q reads it from a parcel; field ids run from 2 in the order of the fields. */
public class Barcode implements Parcelable {

    public static final Parcelable.Creator<Barcode> CREATOR = new q();

    public final int format;
    public final String rawValue;
    public final String displayValue;
    public final int valueFormat;
    public final Point[] cornerPoints;
    public final Email email;
    public final Phone phone;
    public final Sms sms;
    public final WiFi wifi;
    public final UrlBookmark url;
    public final GeoPoint geoPoint;
    public final CalendarEvent calendarEvent;
    public final ContactInfo contactInfo;
    public final DriverLicense driverLicense;

    public Barcode(int format, String rawValue, String displayValue, int valueFormat, Point[] cornerPoints, Email email, Phone phone, Sms sms, WiFi wifi, UrlBookmark url, GeoPoint geoPoint, CalendarEvent calendarEvent, ContactInfo contactInfo, DriverLicense driverLicense) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.url = url;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeInt(parcel, 2, format);
        ParcelWriter.writeString(parcel, 3, rawValue);
        ParcelWriter.writeString(parcel, 4, displayValue);
        ParcelWriter.writeInt(parcel, 5, valueFormat);
        // Unlike the nested records below, field 6 always gets a header, even for a null array.
        // Its content follows Parcel.writeTypedArray's layout, and each Point is written with the
        // same flags.
        ParcelWriter.writeRecords(parcel, 6, cornerPoints, flags);
        // Fields 7 to 15 get no header at all when their value is null. The written record
        // therefore carries only the kinds that were set, and a reader must not expect every id.
        ParcelWriter.writeRecord(parcel, 7, email, flags);
        ParcelWriter.writeRecord(parcel, 8, phone, flags);
        ParcelWriter.writeRecord(parcel, 9, sms, flags);
        ParcelWriter.writeRecord(parcel, 10, wifi, flags);
        ParcelWriter.writeRecord(parcel, 11, url, flags);
        ParcelWriter.writeRecord(parcel, 12, geoPoint, flags);
        ParcelWriter.writeRecord(parcel, 13, calendarEvent, flags);
        ParcelWriter.writeRecord(parcel, 14, contactInfo, flags);
        ParcelWriter.writeRecord(parcel, 15, driverLicense, flags);
        // The record's size counts every nested record, and the header holds that size in its high
        // 16 bits, so the whole barcode reads back correctly only while it stays below 65536
        // bytes.
        ParcelWriter.end(parcel, start);
    }
}
