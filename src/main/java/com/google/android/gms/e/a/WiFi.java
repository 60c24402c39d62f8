package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** A record q reads (id 10) whose fields nothing here names; ab reads past them. */
public class WiFi implements Parcelable {

    public static final Parcelable.Creator<WiFi> CREATOR = new ab();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The class holds no fields, so this writes only a record header whose size stays 0.
        ParcelWriter.end(parcel, ParcelWriter.beginRecord(parcel));
    }
}
