/*
 * Bridges logging to native code. subscribe and unsubscribe forward a LogListener to native
 * methods, and the static native getLogger returns a Logger instance. A Subscription field builds
 * a native listener handle from a LogListener through the static createLogListener factory.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.LogListener;
import com.obtebex.idl.java.Logger;

public final class LoggerBinding extends Logger {

    @Override
    public native boolean isValid();

    @Override
    public void subscribe(LogListener listener) {
        native_subscribe(listener);
    }

    private native void native_subscribe(LogListener listener);

    @Override
    public void unsubscribe(LogListener listener) {
        native_unsubscribe(listener);
    }

    private native void native_unsubscribe(LogListener listener);

    private final NativeObject nativeObject;
    LoggerBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    private static native NativeObject createLogListener(LogListener listener);

    protected Subscription<LogListener> weakLogListenerSubscription = new Subscription<LogListener>() {
        @Override
        public NativeObject createNativeListener(LogListener listener) {
            return createLogListener(listener);
        }
    };

    /**
     * Static, so callers can obtain a Logger without first holding any binding.
     */
    static public native Logger getLogger();
}
