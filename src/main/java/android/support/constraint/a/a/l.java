package android.support.constraint.a.a;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * The file cipher the licence check uses, and the readers of the records that the gms.e.a creators
 * build. A field header is one int: its low 16 bits are the field id, its high 16 bits the field
 * size in bytes.
 */
public class l {

    // Id of the header that opens a record; its size is the record's length in bytes.
    public static final int OBJECT_HEADER = 0x4F45;

    /**
     * Encrypts (Cipher.ENCRYPT_MODE) or decrypts (Cipher.DECRYPT_MODE) in into out with AES, the
     * key's bytes being the AES key (16 characters give AES-128).
     */
    public static void a(int mode, String key, File in, File out) throws IOException, GeneralSecurityException {
        // PKCS5 padding makes every encrypted file a multiple of 16 bytes long, even when the
        // input is empty.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long; any other length makes init throw,
        // before either file is opened.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        InputStream input = new FileInputStream(in);
        try {
            OutputStream output = new CipherOutputStream(new FileOutputStream(out), cipher);
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                // Closing the cipher stream writes out the final padded block, so skipping the
                // close would leave the output short.
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * The unsigned shift keeps the size from going negative. For example, header 0x000C0002 gives
     * size 12 and 0xFFFF0002 gives 65535.
     */
    static int size(int header) {
        return header >>> 16;
    }

    /** Reads the record's header and returns the position where the record ends. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        // The size counts the bytes after the header, so the end is measured from the position
        // just past it.
        int end = parcel.dataPosition() + size(header);
        // This check keeps a record from claiming more bytes than the parcel holds, so later jumps
        // to the end stay inside the data.
        if (end > parcel.dataSize()) {
            throw new BadParcelableException("Record end " + end + " is past the data size " + parcel.dataSize());
        }
        return end;
    }

    /** Skips the field. */
    public static void b(Parcel parcel, int header) {
        // The header must already be read, with the position on the field's first byte.
        parcel.setDataPosition(parcel.dataPosition() + size(header));
    }

    public static boolean c(Parcel parcel, int header) {
        // The header is ignored here and the size is not checked; any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    public static int d(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static double f(Parcel parcel, int header) {
        return parcel.readDouble();
    }

    public static String g(Parcel parcel, int header) {
        // The end is taken before reading, so any bytes the string leaves inside the field are
        // skipped either way.
        int end = parcel.dataPosition() + size(header);
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static String[] j(Parcel parcel, int header) {
        int end = parcel.dataPosition() + size(header);
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(end);
        return value;
    }

    /** Refuses a record whose fields do not end at its end. */
    public static void k(Parcel parcel, int end) {
        // Call this after the last field, with the end from a(Parcel); a mismatch means the field
        // sizes and the fields read disagree.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Record fields end at " + parcel.dataPosition() + ", record ends at " + end);
        }
    }

    /** One nested record. */
    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        // The end is computed first because the creator moves the position while it reads.
        int end = parcel.dataPosition() + size(header);
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    /** An array of nested records (Parcel.writeTypedArray layout). */
    public static <T> T[] b(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = parcel.dataPosition() + size(header);
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(end);
        return value;
    }
}
