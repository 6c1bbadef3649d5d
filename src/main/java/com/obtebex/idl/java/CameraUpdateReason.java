/*
 * Value passed to CameraListener.onCameraPositionChanged with every change.
 */
package com.obtebex.idl.java;

/**
 * What moved the camera: the application's call or the user's gestures.
 */
public enum CameraUpdateReason {
    APPLICATION,
    GESTURES
}
