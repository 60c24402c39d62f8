package com.google.android.gms.e.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes records in the layout android.support.constraint.a.a.l reads: a header int (low 16 bits
 * the id, high 16 bits the size in bytes) before the record and before each of its fields.
 */
final class ParcelWriter {

    /** Writes a header for id with size 0 and returns where its content starts. */
    static int begin(Parcel parcel, int id) {
        // The id is written alone with size 0; end() later ORs the content size into the high 16
        // bits of this same int.
        parcel.writeInt(id);
        return parcel.dataPosition();
    }

    /** Opens a record; its end() gives the record's length. */
    static int beginRecord(Parcel parcel) {
        return begin(parcel, android.support.constraint.a.a.l.OBJECT_HEADER);
    }

    /** Puts the content's size into the header that begin wrote. */
    static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the header int that begin wrote just before the content; its id is read
        // back so it survives the rewrite.
        parcel.setDataPosition(start - 4);
        int id = parcel.readInt();
        parcel.setDataPosition(start - 4);
        // A double field with id 2 has 8 content bytes, so its header becomes (8 << 16) | 2 =
        // 0x00080002. Only 16 bits hold the size, so content must stay under 65536 bytes.
        parcel.writeInt(((end - start) << 16) | id);
        // Moving back to end lets the next write follow the content instead of overwriting it.
        parcel.setDataPosition(end);
    }

    static void writeInt(Parcel parcel, int id, int value) {
        int start = begin(parcel, id);
        parcel.writeInt(value);
        end(parcel, start);
    }

    static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    static void writeDouble(Parcel parcel, int id, double value) {
        int start = begin(parcel, id);
        parcel.writeDouble(value);
        end(parcel, start);
    }

    static void writeString(Parcel parcel, int id, String value) {
        int start = begin(parcel, id);
        parcel.writeString(value);
        end(parcel, start);
    }

    static void writeStringArray(Parcel parcel, int id, String[] value) {
        int start = begin(parcel, id);
        parcel.writeStringArray(value);
        end(parcel, start);
    }

    /** A null record is left out, so the reader keeps its null default. */
    static void writeRecord(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = begin(parcel, id);
            value.writeToParcel(parcel, flags);
            end(parcel, start);
        }
    }

    /**
     * Unlike writeRecord, this field is written with its header even when the array is null.
     */
    static void writeRecords(Parcel parcel, int id, Parcelable[] value, int flags) {
        int start = begin(parcel, id);
        parcel.writeTypedArray(value, flags);
        end(parcel, start);
    }
}
