/*
 * Two abstract callbacks: one receives the loaded Image, the other an Error.
 */
package com.obtebex.idl.java;

/**
 * Hears an image loaded by the resource manager, or why it could not be.
 */
public abstract class ResourceListener {
    public abstract void onLoaded(Image image);
    public abstract void onFailed(Error error);
}
