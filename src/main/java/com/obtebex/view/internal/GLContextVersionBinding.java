/*
 * Native hook taking an int version number.
 */
package com.obtebex.view.internal;

public class GLContextVersionBinding {
    public native static void setVersion(int version);
}
