/*
 * Presents a native image as an Image. The data bytes, width, height and ImageType are each read
 * through a private native method on every call.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Image;
import com.obtebex.idl.java.ImageType;

public final class ImageBinding extends Image {
    private final NativeObject nativeObject;
    ImageBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }
    @Override
    public native boolean isValid();
    @Override
    public byte[] getData() { return native_getData(); }
    private native byte[] native_getData();
    @Override
    public int getWidth() { return native_getWidth(); }
    private native int native_getWidth();
    @Override
    public int getHeight() { return native_getHeight(); }
    private native int native_getHeight();
    @Override
    public ImageType getType() { return native_getType(); }
    private native ImageType native_getType();
}
