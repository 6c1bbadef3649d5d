/*
 * Registered through LocationWindow.addCameraListener; each change brings a reason and a finished
 * flag.
 */
package com.obtebex.idl.java;

/**
 * Hears each camera change and why it happened.
 */
public abstract class CameraListener {
    public abstract void onCameraPositionChanged(CameraUpdateReason reason, boolean finished);
}
