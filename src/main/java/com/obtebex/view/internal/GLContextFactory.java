/*
 * Tries context client versions in falling order against the config GLSurfaceView already chose.
 * It logs the first one that works together with the chooser's depth bits, and records its version
 * through GLContextVersionBinding.
 */
package com.obtebex.view.internal;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates an OpenGL ES 3 context, or ES 2 where 3 is missing, and tells the core which one it got.
 */
public class GLContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * EGL10 has no name for this attribute, so it is declared here.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Read only for the log line; GLSurfaceView chooses the config before it makes a context, so
     * the depth bits are already set by then.
     */
    private final GLVersionProvider versionProvider;

    public GLContextFactory(GLVersionProvider versionProvider) {
        this.versionProvider = versionProvider;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        for (int version : new int[] {3, 2}) {
            int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE};
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
            // Creation failure may come back as null or as EGL_NO_CONTEXT, so both are checked
            // before falling back to version 2.
            if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                Log.d("OBTEBEX_LOG", "OpenGL ES " + version + " context, " + versionProvider.getDepthBits() + " depth bits");
                // Recorded before returning, so the version is known by the time onSurfaceCreated
                // runs.
                GLContextVersionBinding.setVersion(version);
                return context;
            }
        }
        // GLSurfaceView treats EGL_NO_CONTEXT as a failed creation.
        return EGL10.EGL_NO_CONTEXT;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
