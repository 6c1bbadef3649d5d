/*
 * Abstract decoder that crops a Rectangle region of an image into an Android Bitmap at a given
 * scale, and reports validity and full size. Its two static factories build an instance either
 * from raw bytes or from an Image, handing the work to the internal binding class.
 */
package com.obtebex.idl.java;

import android.graphics.Bitmap;

import com.obtebex.idl.java.internal.BitmapRegionDecoderBinding;

public abstract class BitmapRegionDecoder {
    public abstract boolean isValid();
    public abstract int getWidth();
    public abstract int getHeight();
    public abstract Bitmap decodeRegion(Rectangle region, float scale);
    public static BitmapRegionDecoder newInstance(byte[] data) {
        return BitmapRegionDecoderBinding.newInstance(data);
    }
    public static BitmapRegionDecoder newInstanceFromImage(Image sourceImage) {
        return BitmapRegionDecoderBinding.newInstanceFromImage(sourceImage);
    }
}
