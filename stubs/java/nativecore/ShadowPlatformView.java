/*
 * Stand-in for the native core's end of the map view: PlatformViewBinding's peer keeps the
 * view's size and state and turns its touches into taps, double taps, long taps and drags of the
 * window. Nothing is drawn: a frame is only asked for while the view runs.
 */
package nativecore;

import android.graphics.PointF;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.view.internal.GLContextVersionBinding;
import com.obtebex.view.internal.PlatformGLRenderer;
import com.obtebex.view.internal.PlatformViewBinding;
import com.obtebex.view.internal.TouchEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowPlatformView {
    static final long LONG_TAP_MS = 500, DOUBLE_TAP_MS = 300;
    static final float TOUCH_SLOP = 16;

    private ShadowPlatformView() {}

    /** The view as the core sees it. */
    static final class Surface {
        final PlatformGLRenderer renderer;
        int width, height;
        boolean running;
        ShadowLocationWindow window;
        private PointF down, last;
        private long downTime, lastTapTime = -DOUBLE_TAP_MS;
        private boolean dragged;
        private int taps;

        Surface(PlatformGLRenderer renderer, int width, int height) {
            this.renderer = renderer;
            this.width = width;
            this.height = height;
        }

        void requestRender() {
            if (running) {
                renderer.requestRender();
            }
        }

        /** One finger: a tap, double tap or long tap where it barely moves, else a drag of the map. */
        void touch(TouchEvent event) {
            PointF point = event.points.isEmpty() ? last : event.points.values().iterator().next();
            if (window == null || point == null) {
                return;
            }
            if (event.type == TouchEvent.Type.BEGAN) {
                down = last = new PointF(point.x, point.y);
                downTime = event.timestamp;
                dragged = false;
            } else if (down == null) {
                return;
            } else if (event.type == TouchEvent.Type.MOVED) {
                dragged |= Math.hypot(point.x - down.x, point.y - down.y) > TOUCH_SLOP;
                if (dragged) {
                    window.drag(point.x - last.x, point.y - last.y);
                }
                last = new PointF(point.x, point.y);
            } else if (event.type == TouchEvent.Type.ENDED && !dragged) {
                tap(point, event.timestamp);
            }
            if (event.type == TouchEvent.Type.ENDED || event.type == TouchEvent.Type.CANCELED) {
                down = null;
            }
        }

        private void tap(PointF point, long time) {
            if (time - downTime >= LONG_TAP_MS) {
                window.input(listener -> listener.onViewLongTap(point));
            } else if (time - lastTapTime < DOUBLE_TAP_MS) {
                taps++;
                lastTapTime = -DOUBLE_TAP_MS;
                window.input(listener -> listener.onViewDoubleTap(point));
            } else {
                int tap = ++taps;
                lastTapTime = time;
                Core.post(DOUBLE_TAP_MS, () -> {
                    if (taps == tap) {
                        window.input(listener -> listener.onViewTap(point));
                    }
                });
            }
        }
    }

    @Implements(PlatformViewBinding.class)
    public static class Binding {
        private static Surface surface(NativeObject nativeObject) {
            return Core.peer(nativeObject);
        }

        @Implementation
        protected static NativeObject createNative(PlatformGLRenderer renderer, int width, int height) {
            return Core.handle(new Surface(renderer, width, height));
        }

        @Implementation
        protected static void destroyNative(NativeObject nativeObject) {
            Surface surface = surface(nativeObject);
            surface.running = false;
            if (surface.window != null) {
                surface.window.destroyed = true;
            }
        }

        @Implementation
        protected static void onStart(NativeObject nativeObject, int width, int height) {
            Surface surface = surface(nativeObject);
            surface.width = width;
            surface.height = height;
            Core.log(LogLevel.INFO, "View started at " + width + "x" + height);
        }

        @Implementation
        protected static void onResume(NativeObject nativeObject) {
            surface(nativeObject).running = true;
            surface(nativeObject).requestRender();
        }

        @Implementation
        protected static void onPause(NativeObject nativeObject) {
            surface(nativeObject).running = false;
        }

        @Implementation
        protected static void onStop(NativeObject nativeObject) {
            Core.log(LogLevel.INFO, "View stopped");
        }

        @Implementation
        protected static void onSizeChanged(NativeObject nativeObject, int width, int height) {
            Surface surface = surface(nativeObject);
            surface.width = width;
            surface.height = height;
            surface.requestRender();
        }

        /**
         * Only logs in this stub; no cache is dropped, whatever the message says.
         */
        @Implementation
        protected static void onMemoryWarning(NativeObject nativeObject) {
            Core.log(LogLevel.WARNING, "Memory warning: map caches dropped");
        }

        @Implementation
        protected static void onContextCreated(NativeObject nativeObject) {
            surface(nativeObject).requestRender();
        }

        @Implementation
        protected static void onTouchEvent(NativeObject nativeObject, TouchEvent touchEvent) {
            surface(nativeObject).touch(touchEvent);
        }
    }

    /** Nothing is drawn, so a frame needs no work. */
    @Implements(PlatformGLRenderer.class)
    public static class Renderer {
        @Implementation
        protected void render() {
        }
    }

    @Implements(GLContextVersionBinding.class)
    public static class ContextVersion {
        /**
         * Only logs in this stub; the version is not kept anywhere.
         */
        @Implementation
        protected static void setVersion(int version) {
            Core.log(LogLevel.INFO, "OpenGL ES " + version);
        }
    }
}
