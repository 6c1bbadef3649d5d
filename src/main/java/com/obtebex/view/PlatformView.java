package com.obtebex.view;

import android.view.View;

import com.obtebex.common.NativeObject;

/**
 * A rendering view that should be created and managed by Java code.
 * It is directly used by the client's code. On Android it might be a GLSurfaceView.
 */
public interface PlatformView {
    /**
     * Returns native PlatformView.
     *
     * @return PlatformView native object
     */
    NativeObject getNativePlatformView();

    /**
     * Destroy native object.
     */
    void destroyNativePlatformView();

    /**
     * Paired with resume(); LocationView calls pause() before stop().
     */
    void pause();

    void resume();

    /**
     * Paired with start(); LocationView calls stop() after pause() and start() before resume().
     */
    void stop();

    /**
     * Should be executed from main thread.
     */
    void start();

    /**
     * Returns view object.
     *
     * @return view object
     */
    View getView();

    /**
     * Reduces memory consumption if needed.
     * It's recommended to call this if activity reports about low memory.
     */
    void onMemoryWarning();
}
