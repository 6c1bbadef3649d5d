/*
 * GLSurfaceView calls chooseConfig before it creates a context; the chosen depth is kept in
 * depthBits for GLContextFactory to read through GLVersionProvider.
 */
package com.obtebex.view.internal;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGBA8888 config for OpenGL ES 2 or later with a depth buffer, preferring 24 depth
 * bits to 16, and tells the depth of the one chosen.
 */
public class EGLConfigChooserImpl implements GLSurfaceView.EGLConfigChooser, GLVersionProvider {
    /**
     * EGL10 has no constant for this renderable-type bit, so it is declared here.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Stays 0 until chooseConfig succeeds.
     */
    private int depthBits = 0;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // 24 bits are tried first and 16 is the fallback; both passes also demand 8-bit colour
        // channels and an 8-bit stencil.
        for (int depth : new int[] {24, 16}) {
            int[] attributes = {
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // eglChooseConfig can succeed with no match, so count must also be positive.
            if (egl.eglChooseConfig(display, attributes, configs, 1, count) && count[0] > 0) {
                int[] value = new int[1];
                // EGL treats the requested depth as a minimum, so the actual size is read back; a
                // 16-bit request may yield a 24-bit config.
                egl.eglGetConfigAttrib(display, configs[0], EGL10.EGL_DEPTH_SIZE, value);
                depthBits = value[0];
                return configs[0];
            }
        }
        // Reached only when neither the 24-bit nor the 16-bit pass matched.
        throw new IllegalArgumentException("No EGL config with OpenGL ES 2 and a depth buffer");
    }

    @Override
    public int getDepthBits() {
        return depthBits;
    }
}
