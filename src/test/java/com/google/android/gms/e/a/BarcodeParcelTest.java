/*
 * Writes barcode records by hand in the header-plus-size layout and reads them back through q,
 * checking every field, including nested email, geo point, calendar dates and contact phones. The
 * first test also passes the result through writeToParcel and Barcode.CREATOR to show that the
 * layout survives a round trip. The second test gives y a record whose field runs past the
 * record's declared end and expects it to be refused.
 */
package com.google.android.gms.e.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.BadParcelableException;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A barcode record written field by field comes back through q, nested records included. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeParcelTest {

    /**
     * The id that marks a nested record; it is written as a field header like any other.
     */
    private static final int RECORD = android.support.constraint.a.a.l.OBJECT_HEADER;

    /** Writes a header (low 16 bits id, high 16 bits size), the content, then fills in the size. */
    private static void field(Parcel p, int id, Runnable content) {
        // The size is not known yet, so the header is written with size 0 and patched once the
        // content is done.
        p.writeInt(id);
        int start = p.dataPosition();
        content.run();
        int end = p.dataPosition();
        // start - 4 steps back over the four-byte header int written above.
        p.setDataPosition(start - 4);
        // For example, one int of content under id 2 gives size 4, so the header is 4 << 16 | 2;
        // the size must fit in 16 bits.
        p.writeInt((end - start) << 16 | id);
        p.setDataPosition(end);
    }

    private static void record(Parcel p, Runnable fields) {
        field(p, RECORD, fields);
    }

    private static void putInt(Parcel p, int id, int value) {
        field(p, id, () -> p.writeInt(value));
    }

    private static void putString(Parcel p, int id, String value) {
        field(p, id, () -> p.writeString(value));
    }

    private static void putDate(Parcel p, int id, int year, int month, int day, String raw) {
        // A date is a nested record: fields 2, 3 and 4 hold year, month and day, 8 is a flag and 9
        // is the raw text.
        field(p, id, () -> record(p, () -> {
            putInt(p, 2, year);
            putInt(p, 3, month);
            putInt(p, 4, day);
            putInt(p, 8, 1);
            putString(p, 9, raw);
        }));
    }

    @Test
    public void barcodeComesBackWithEveryField() {
        Parcel p = Parcel.obtain();
        record(p, () -> {
            putInt(p, 2, 256);
            putString(p, 3, "raw");
            putString(p, 4, "shown");
            putInt(p, 5, 2);
            field(p, 6, () -> p.writeTypedArray(new Point[] {new Point(1, 2), new Point(3, 4)}, 0));
            field(p, 7, () -> record(p, () -> {
                putInt(p, 2, 1);
                putString(p, 3, "ventas@example.com");
                putString(p, 4, "asunto");
                putString(p, 5, "cuerpo");
            }));
            // Id 99 is not one q reads; the fields after it still come back, so the reader skips
            // unknown fields by their size.
            field(p, 99, () -> p.writeLong(7L));
            field(p, 12, () -> record(p, () -> {
                field(p, 2, () -> p.writeDouble(9.93));
                field(p, 3, () -> p.writeDouble(-84.08));
            }));
            field(p, 13, () -> record(p, () -> {
                putString(p, 2, "Sorteo");
                putDate(p, 7, 2024, 5, 1, "20240501");
                putDate(p, 8, 2024, 5, 2, "20240502");
            }));
            field(p, 14, () -> record(p, () -> {
                field(p, 5, () -> {
                    // Typed-array layout: the count, then before each element a 1 marking it
                    // non-null, then the element itself.
                    p.writeInt(2);
                    for (String number : new String[] {"8888-1111", "2222-3333"}) {
                        p.writeInt(1);
                        record(p, () -> {
                            putInt(p, 2, 1);
                            putString(p, 3, number);
                        });
                    }
                });
                field(p, 7, () -> p.writeStringArray(new String[] {"http://a.example", "http://b.example"}));
            }));
        });
        // Reading must start from the first header, so the position goes back to 0.
        p.setDataPosition(0);

        Barcode barcode = (Barcode) new q().createFromParcel(p);

        // The reader ended exactly at the last byte, so each nested record was read no further
        // than its own size.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(256, barcode.format);
        assertEquals("raw", barcode.rawValue);
        assertEquals("shown", barcode.displayValue);
        assertEquals(2, barcode.valueFormat);
        assertArrayEquals(new Point[] {new Point(1, 2), new Point(3, 4)}, barcode.cornerPoints);
        assertEquals(1, barcode.email.type);
        assertEquals("ventas@example.com", barcode.email.address);
        assertEquals("asunto", barcode.email.subject);
        assertEquals("cuerpo", barcode.email.body);
        // Delta 0 works because a double written and read through a parcel keeps every bit.
        assertEquals(9.93, barcode.geoPoint.lat, 0);
        assertEquals(-84.08, barcode.geoPoint.lng, 0);
        assertEquals("Sorteo", barcode.calendarEvent.summary);
        assertEquals(2024, barcode.calendarEvent.start.year);
        assertEquals(5, barcode.calendarEvent.start.month);
        assertEquals(1, barcode.calendarEvent.start.day);
        // Flag field 8 was written as 1, which reads back as true.
        assertTrue(barcode.calendarEvent.start.isUtc);
        assertEquals("20240501", barcode.calendarEvent.start.rawValue);
        assertEquals(2, barcode.calendarEvent.end.day);
        assertEquals("20240502", barcode.calendarEvent.end.rawValue);
        assertEquals(2, barcode.contactInfo.phones.length);
        assertEquals("8888-1111", barcode.contactInfo.phones[0].number);
        assertEquals("2222-3333", barcode.contactInfo.phones[1].number);
        assertArrayEquals(new String[] {"http://a.example", "http://b.example"}, barcode.contactInfo.urls);

        // writeToParcel keeps the same layout, so the record reads back again.
        Parcel again = Parcel.obtain();
        barcode.writeToParcel(again, 0);
        again.setDataPosition(0);
        Barcode copy = Barcode.CREATOR.createFromParcel(again);
        assertEquals("20240502", copy.calendarEvent.end.rawValue);
        assertEquals("2222-3333", copy.contactInfo.phones[1].number);
        assertNotNull(copy.geoPoint);

        // newArray only sizes the array; its three slots are null.
        assertEquals(3, new q().newArray(3).length);
        p.recycle();
        again.recycle();
    }

    @Test
    public void recordWhoseFieldsOverrunItsEndIsRefused() {
        Parcel p = Parcel.obtain();
        // The record claims 6 bytes, but the field inside needs 8: a 4-byte header plus the 4-byte
        // value.
        p.writeInt(6 << 16 | RECORD);
        p.writeInt(4 << 16 | 2);
        p.writeInt(5);
        p.setDataPosition(0);

        // Reading past the record's declared end makes y throw BadParcelableException instead of
        // returning a record.
        assertThrows(BadParcelableException.class, () -> new y().createFromParcel(p));
        p.recycle();
    }
}
