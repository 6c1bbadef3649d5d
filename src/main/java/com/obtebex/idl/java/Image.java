/*
 * Abstract image that gives its width, height, ImageType and raw data bytes, plus a validity flag.
 */
package com.obtebex.idl.java;

public abstract class Image {
    public abstract boolean isValid();
    public abstract int getWidth();
    public abstract int getHeight();
    public abstract ImageType getType();
    public abstract byte[] getData();
}
