package com.obtebex.view.internal;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Data class for touch events.
 */
public final class TouchEvent {
    public enum Type {BEGAN, MOVED, CANCELED, ENDED}

    public final Type type;
    public final long timestamp;
    public final Map<Integer, PointF> points;

    public TouchEvent(Type type, long timestamp, Map<Integer, PointF> points) {
        this.type = type;
        this.timestamp = timestamp;
        // A null map becomes an empty one, so points is never null.
        this.points = points != null ? points : new HashMap<Integer, PointF>();
    }

    /**
     * Returns `true` if specified event should be interpreted as one of valid touch events.
     */
    public static boolean isTouchEvent(MotionEvent motionEvent) {
        // False for hover, outside and other actions that getType leaves unmapped.
        return getType(motionEvent) != null;
    }

    /**
     * Returns `TouchEvent` type based on specified Android motion event.
     */
    public static Type getType(MotionEvent motionEvent) {
        Type type = null;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = Type.BEGAN;
                break;
            case MotionEvent.ACTION_UP:
                type = Type.ENDED;
                break;
            // Extra pointers going down or up count as MOVED, so only the first down begins and
            // the last up ends a gesture.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE:
                type = Type.MOVED;
                break;
            case MotionEvent.ACTION_CANCEL:
                type = Type.CANCELED;
        }
        // Null for any action not listed above.
        return type;
    }

    /**
     * Returns `false` if the event is a pointer-up of the pointer at the specified action index.
     */
    public static boolean filterAction(MotionEvent motionEvent, int expectedActionIndex) {
        // Only a pointer-up at that exact index is filtered; a pointer-up at another index returns
        // true.
        return !(motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                && motionEvent.getActionIndex() == expectedActionIndex);
    }
}
