/*
 * Passed to LocationWindow.flyTo or moveTo to learn how that move ended.
 */
package com.obtebex.idl.java;

/**
 * Hears the end of flyTo or moveTo; completed is false when another move interrupted it.
 */
public abstract class CameraCallback {
    public abstract void onMoveFinished(boolean completed);
}
