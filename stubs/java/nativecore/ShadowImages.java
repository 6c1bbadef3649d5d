/*
 * Stand-in for the native core's images: Image holds encoded bytes with their size and type, and
 * BitmapRegionDecoder hands on to Android's BitmapRegionDecoder.
 */
package nativecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.obtebex.idl.java.BitmapRegionDecoder;
import com.obtebex.idl.java.Image;
import com.obtebex.idl.java.ImageType;
import com.obtebex.idl.java.Rectangle;
import com.obtebex.idl.java.internal.BitmapRegionDecoderBinding;
import com.obtebex.idl.java.internal.ImageBinding;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;

/**
 * Checks encoded bytes for a PNG or JPEG signature before anything else. Only bytes that pass are
 * measured with a bounds-only BitmapFactory decode and wrapped as an EncodedImage peer, whose
 * getters read that peer back and return a copy of the bytes. The region decoder applies the same
 * check before building Android's decoder, so non-image input yields an invalid binding of zero
 * size. A decoded region is clipped to the image and scaled to at least one pixel per side.
 */
public final class ShadowImages {
    private ShadowImages() {}

    /** The type of encoded image data from its first bytes; null for data of no known type. */
    static ImageType type(byte[] data) {
        if (data != null && data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return ImageType.PNG;
        }
        return data != null && data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? ImageType.JPEG : null;
    }

    /** An image binding for encoded data, or null when the data is no image. */
    static Image image(byte[] data) {
        if (type(data) == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        return bounds.outWidth > 0 ? Core.binding(ImageBinding.class, new EncodedImage(data, bounds.outWidth, bounds.outHeight)) : null;
    }

    static final class EncodedImage {
        final byte[] data;
        final int width, height;

        EncodedImage(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    @Implements(ImageBinding.class)
    public static class ImageShadow {
        @RealObject
        Object real;

        private EncodedImage image() {
            return Core.peerOf(real);
        }

        @Implementation protected boolean isValid() { return true; }
        @Implementation protected byte[] native_getData() { return image().data.clone(); }
        @Implementation protected int native_getWidth() { return image().width; }
        @Implementation protected int native_getHeight() { return image().height; }
        @Implementation protected ImageType native_getType() { return type(image().data); }
    }

    /** Its peer is Android's decoder, or null for data that is no image. */
    @Implements(BitmapRegionDecoderBinding.class)
    public static class RegionDecoder {
        @RealObject
        Object real;

        private android.graphics.BitmapRegionDecoder decoder() {
            return Core.peerOf(real);
        }

        @Implementation
        protected static BitmapRegionDecoder newInstance(byte[] source) {
            android.graphics.BitmapRegionDecoder decoder = null;
            try {
                decoder = type(source) == null ? null : android.graphics.BitmapRegionDecoder.newInstance(source, 0, source.length, false);
            } catch (IOException e) {
                Core.log(com.obtebex.idl.java.LogLevel.WARNING, "Can't decode image: " + e.getMessage());
            }
            return Core.binding(BitmapRegionDecoderBinding.class, decoder);
        }

        @Implementation
        protected static BitmapRegionDecoder newInstanceFromImage(Image source) {
            return newInstance(source == null ? null : source.getData());
        }

        @Implementation protected boolean isValid() { return decoder() != null; }
        @Implementation protected int native_getWidth() { return decoder() == null ? 0 : decoder().getWidth(); }
        @Implementation protected int native_getHeight() { return decoder() == null ? 0 : decoder().getHeight(); }

        /** The part of the region that lies on the image, scaled; null when none of it does. */
        @Implementation
        protected Bitmap native_decodeRegion(Rectangle region, float scale) {
            Rect rect = new Rect(region.getX(), region.getY(), region.getX() + region.getWidth(), region.getY() + region.getHeight());
            if (decoder() == null || scale <= 0 || !rect.intersect(0, 0, decoder().getWidth(), decoder().getHeight())) {
                return null;
            }
            Bitmap bitmap = decoder().decodeRegion(rect, new BitmapFactory.Options());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(rect.width() * scale)), Math.max(1, Math.round(rect.height() * scale)), true);
        }
    }
}
