package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/** A record q reads (id 11) whose fields nothing here names; aa reads past them. */
public class UrlBookmark implements Parcelable {

    public static final Parcelable.Creator<UrlBookmark> CREATOR = new aa();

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
