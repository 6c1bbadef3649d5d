/*
 * Decodes rectangular parts of an image into Android bitmaps in native code; instances come from
 * the static native factories that take raw bytes or an Image, and each method forwards its
 * arguments unchanged to a native counterpart.
 */
package com.obtebex.idl.java.internal;

import android.graphics.Bitmap;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.BitmapRegionDecoder;
import com.obtebex.idl.java.Image;
import com.obtebex.idl.java.Rectangle;

/** @cond Doxygen_Suppress */
public final class BitmapRegionDecoderBinding extends BitmapRegionDecoder {
	private final NativeObject nativeObject;
	
	BitmapRegionDecoderBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	@Override
	public Bitmap decodeRegion(Rectangle rect, float sampleSize) {
		return native_decodeRegion(rect, sampleSize);
	}
	private native Bitmap native_decodeRegion(Rectangle rect,float sampleSize);
	
	@Override
	public int getWidth() {
		return native_getWidth();
	}
	private native int native_getWidth();
	
	@Override
	public int getHeight() {
		return native_getHeight();
	}
	private native int native_getHeight();
	
	/**
	 * Static factory from encoded bytes, declared to return the abstract decoder type; because the
	 * constructor is package-private, callers outside this package cannot construct a binding and
	 * use these factories instead.
	 */
	public static native BitmapRegionDecoder newInstance(byte[] source);
	
	public static native BitmapRegionDecoder newInstanceFromImage(Image source);
}
/** @endcond */
