/*
 * Names the two encodings that image data may carry.
 */
package com.obtebex.idl.java;

/**
 * Encodings of image data.
 */
public enum ImageType {
    PNG,
    JPEG
}
