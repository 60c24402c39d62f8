// Stand-in for com.google.android.gms.vision.barcode.Barcode (Google Play services Mobile Vision):
// a detected code. Only the QR_CODE format constant and the rawValue field that RecibirNums reads.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;

    public String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
