/*
 * Bridges GLSurfaceView's renderer callbacks to the core: a new surface triggers the context
 * listener, each frame calls the native render, and requestRender goes back out through the
 * RenderDelegate.
 */
package com.obtebex.view.internal;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the core's map on the GL thread. The core calls requestRender when the map has changed.
 */
public class PlatformGLRenderer implements GLSurfaceView.Renderer {
    /**
     * Hears that a GL context was created, so the core can load its GL resources into it.
     */
    public interface GLContextListener {
        void onContextCreated();
    }

    private final RenderDelegate renderDelegate;
    private final GLContextListener contextListener;

    public PlatformGLRenderer(RenderDelegate renderDelegate, GLContextListener contextListener) {
        this.renderDelegate = renderDelegate;
        this.contextListener = contextListener;
    }

    /**
     * Forwards to the delegate, which makes onDrawFrame run again.
     */
    public void requestRender() {
        renderDelegate.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // GLSurfaceView calls this whenever it makes a new context, including after losing the old
        // one, so the listener must reload every GL resource each time.
        contextListener.onContextCreated();
    }

    /**
     * The view reports its size to the core through PlatformViewBinding.onSizeChanged.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Runs on the GL thread with the context current; the native render draws the core's map
        // state.
        render();
    }

    private native void render();
}
