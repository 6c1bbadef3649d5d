/*
 * A GLSurfaceView that draws on demand and passes lifecycle, size, touch and GL-context events to
 * a PlatformViewBinding, which also holds the native view object. The constructor sets up EGL,
 * gives the binding the display's pixel size as its first size, and installs the renderer from
 * createRenderer, built with this view. start resumes the GL thread before telling the binding,
 * and stop tells the binding before pausing the thread. Touch events reach the binding before
 * normal dispatch.
 */
package com.obtebex.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obtebex.common.NativeObject;
import com.obtebex.view.internal.EGLConfigChooserImpl;
import com.obtebex.view.internal.GLContextFactory;
import com.obtebex.view.internal.PlatformGLRenderer;
import com.obtebex.view.internal.PlatformViewBinding;
import com.obtebex.view.internal.RenderDelegate;

public class PlatformGLSurfaceView extends GLSurfaceView
        implements RenderDelegate, PlatformView, PlatformGLRenderer.GLContextListener {
    /** Renderer. */
    protected PlatformGLRenderer renderer;

    /** Platform view bindings. */
    private PlatformViewBinding platformViewBinding;

    /** Last known width of this view. */
    private int width;

    /** Last known height of this view. */
    private int height;

    public PlatformGLSurfaceView(Context context) {
        this(context, null);
    }

    public PlatformGLSurfaceView(Context context, AttributeSet attrs) {
        super(context,attrs);

        // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources may survive a
        // pause.
        setPreserveEGLContextOnPause(true);

        EGLConfigChooserImpl configChooser = new EGLConfigChooserImpl();
        setEGLConfigChooser(configChooser);
        setEGLContextFactory(new GLContextFactory(configChooser));

        DisplayMetrics metrics = new DisplayMetrics();
        Context applicationContext = getContext().getApplicationContext();
        WindowManager windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The full display size is used until onSizeChanged reports the view's own size.
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        renderer = createRenderer();
        platformViewBinding = new PlatformViewBinding(renderer, width, height);
        // GLSurfaceView requires the EGL config chooser and context factory to be set before this
        // call.
        setRenderer(renderer);
        // Frames are drawn only on requestRender or surface changes, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override public NativeObject getNativePlatformView() {
        return platformViewBinding.getNative();
    }

    @Override public void destroyNativePlatformView() {
        platformViewBinding.destroyNative();
    }

    @Override public void pause() {
        platformViewBinding.onPause();
    }

    @Override public void resume() {
        platformViewBinding.onResume();
    }

    @Override public void stop() {
        platformViewBinding.onStop();
        onPause();
    }

    @Override public void start() {
        onResume();
        platformViewBinding.onStart(width, height);
    }

    @Override public View getView() {
        return this;
    }

    @Override public void onMemoryWarning() {
        platformViewBinding.onMemoryWarning();
    }

    /**
     * Sizes are stored first so a later start passes the current size, not the display size.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        super.onSizeChanged(w, h, oldw, oldh);

        platformViewBinding.onSizeChanged(width, height);
    }

    @Override public void onContextCreated() {
        platformViewBinding.onContextCreated();
    }

    /**
     * Runs from the constructor, so an override executes before subclass fields are initialised.
     */
    protected PlatformGLRenderer createRenderer() {
        return new PlatformGLRenderer(this, this);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // If the binding consumes the event, default dispatch is skipped.
        if (platformViewBinding.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
