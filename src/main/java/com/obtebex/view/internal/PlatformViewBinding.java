/*
 * Owns the native peer handle made in the constructor and passes it to a static native method for
 * every lifecycle, size, memory and touch call. The peer gets the renderer at creation, which is
 * how the core reaches requestRender. destroyNative must come last, since it clears the handle and
 * any later call would pass null to native code.
 */
package com.obtebex.view.internal;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.obtebex.common.NativeObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a platform view's lifecycle, size and touches to its native peer, which draws through
 * the renderer.
 */
public class PlatformViewBinding {
    private NativeObject nativeObject;

    public PlatformViewBinding(PlatformGLRenderer renderer, int width, int height) {
        // Width and height are the view size at creation; later sizes arrive through
        // onSizeChanged.
        nativeObject = createNative(renderer, width, height);
    }

    public NativeObject getNative() {
        return nativeObject;
    }

    /**
     * Releases the peer; the binding must not be used afterwards.
     */
    public void destroyNative() {
        destroyNative(nativeObject);
        // Cleared so the released peer can't be reached again through getNative.
        nativeObject = null;
    }

    public void onStart(int width, int height) {
        onStart(nativeObject, width, height);
    }

    public void onResume() {
        onResume(nativeObject);
    }

    public void onPause() {
        onPause(nativeObject);
    }

    public void onStop() {
        onStop(nativeObject);
    }

    public void onSizeChanged(int width, int height) {
        onSizeChanged(nativeObject, width, height);
    }

    public void onMemoryWarning() {
        onMemoryWarning(nativeObject);
    }

    public void onContextCreated() {
        onContextCreated(nativeObject);
    }

    /**
     * Hands a touch to the core with the position of each pointer still down, and returns whether
     * it was one.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for events that TouchEvent doesn't accept lets the caller leave them to
        // other handling, following Android's touch convention.
        if (!TouchEvent.isTouchEvent(event)) {
            return false;
        }
        // Keyed by pointer id rather than index, because ids stay fixed while a finger is down and
        // indices shift: when id 0 lifts, id 1 moves from index 1 to 0.
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < event.getPointerCount(); i++) {
            // filterAction decides, for each pointer index, whether that pointer joins the map.
            if (TouchEvent.filterAction(event, i)) {
                points.put(event.getPointerId(i), new PointF(event.getX(i), event.getY(i)));
            }
        }
        // getEventTime is in uptime milliseconds, the clock MotionEvent uses.
        onTouchEvent(nativeObject, new TouchEvent(TouchEvent.getType(event), event.getEventTime(), points));
        return true;
    }

    private static native NativeObject createNative(PlatformGLRenderer renderer, int width, int height);
    private static native void destroyNative(NativeObject nativeObject);
    private static native void onStart(NativeObject nativeObject, int width, int height);
    private static native void onResume(NativeObject nativeObject);
    private static native void onPause(NativeObject nativeObject);
    private static native void onStop(NativeObject nativeObject);
    private static native void onSizeChanged(NativeObject nativeObject, int width, int height);
    private static native void onMemoryWarning(NativeObject nativeObject);
    private static native void onContextCreated(NativeObject nativeObject);
    private static native void onTouchEvent(NativeObject nativeObject, TouchEvent touchEvent);
}
