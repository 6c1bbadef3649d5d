package com.obtebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obtebex.idl.java.LocationWindow;
import com.obtebex.idl.java.ObtebexSdk;

/**
 * LocationView class to display the location map with marks, path and routes etc on it.
 *
 */
public class LocationView extends FrameLayout {
    public static final String TAG = LocationView.class.getCanonicalName();
    /**
     * Location window (object allowing to manage location view).
     */
    LocationWindow locationWindow;

    /** Location view platform view. */
    private PlatformView platformView;

    public LocationView(Context context) {
        super(context);
        // The platform view is created before init(), because init() passes it to
        // createLocationWindow.
        platformView = new PlatformGLSurfaceView(context);
        init();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same order as the one-argument constructor: init() needs platformView already set.
        platformView = new PlatformGLSurfaceView(context);
        init();
    }

    /**
     * Returns location window.
     *
     * @return location window
     */
    public LocationWindow getLocationWindow() {
        return locationWindow;
    }

    /**
     * Reverse of onStart: the binding is paused, then stopped, so it never stays resumed while
     * stopped.
     */
    public void onStop() {
        platformView.pause();
        platformView.stop();
    }

    /**
     * Should be called from rendering activity's {@link android.app.Activity#onStart()} method.
     */
    public void onStart() {
        platformView.start();
        platformView.resume();
    }

    /**
     * Reduces memory consumption if needed.
     * It's recommended to call this if activity reports about low memory.
     */
    public void onLowMemory() {
        platformView.onMemoryWarning();
    }

    private void init(){

        // The window is bound to this platform view before the view is added to the layout.
        locationWindow = ObtebexSdk.getInstance().createLocationWindow(platformView);
        addView(platformView.getView());
    }

}
