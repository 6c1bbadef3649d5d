package com.obtebex.view.internal;

/**
 * The view that draws the map: the renderer asks it for a new frame.
 */
public interface RenderDelegate {
    /**
     * Asks for onDrawFrame to run once more on the GL thread.
     */
    void requestRender();
}
