/*
 * Keeps one latitude and longitude pair and writes them as double fields 2 and 3. Each field is a
 * 4-byte header plus 8 bytes, so the record header gets size 24, giving (24 << 16) | 0x4F45.
 */
package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** The record w reads; field ids run from 2 in the order of the fields. */
public class GeoPoint implements Parcelable {

    public static final Parcelable.Creator<GeoPoint> CREATOR = new w();

    public final double lat;
    public final double lng;

    public GeoPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginRecord(parcel);
        ParcelWriter.writeDouble(parcel, 2, lat);
        ParcelWriter.writeDouble(parcel, 3, lng);
        ParcelWriter.end(parcel, start);
    }
}
