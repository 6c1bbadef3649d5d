/*
 * Success carries no data; failure carries an Error describing why.
 */
package com.obtebex.idl.java;

/**
 * Hears that a log file was uploaded, or why it could not be.
 */
public abstract class ResourceUploadListener {
    public abstract void onUploaded();
    public abstract void onFailed(Error error);
}
