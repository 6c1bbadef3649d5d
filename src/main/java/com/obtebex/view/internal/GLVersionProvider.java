package com.obtebex.view.internal;

/**
 * Class for providing information about OpenGL capabilities required for platformGL module.
 */
public interface GLVersionProvider {
    /**
     * Returns depth bits size.
     */
    int getDepthBits();
}
