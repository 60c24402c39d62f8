// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (Google Play services Mobile Vision):
// decodes the frame's bitmap pixels with zxing core. Only what RecibirNums calls.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    // One entry per code found (at most one here); empty when the image holds none.
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        List<BarcodeFormat> wanted = new ArrayList<>();
        if ((formats & Barcode.QR_CODE) != 0) {
            wanted.add(BarcodeFormat.QR_CODE);
        }
        Bitmap bitmap = frame.getBitmap();
        // Only the QR bit counts. A formats value of 0 finds nothing here, while in Mobile Vision
        // 0 means all formats.
        if (wanted.isEmpty() || bitmap == null) {
            return found;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
            found.put(0, new Barcode(text));
        } catch (ReaderException e) {
            // no code in the image
        }
        return found;
    }

    // Each detect makes its own reader, so nothing is held between calls.
    public void release() {
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
