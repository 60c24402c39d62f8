// Stand-in for com.google.android.gms.vision.Frame (Google Play services Mobile Vision):
// the image handed to a detector. Only what RecibirNums calls, plus the bitmap getter the detector reads.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            return this;
        }

        /**
         * Without a bitmap this returns a frame whose bitmap is null; Mobile Vision throws here.
         */
        public Frame build() {
            return frame;
        }
    }
}
