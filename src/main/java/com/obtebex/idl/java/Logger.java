/*
 * Abstract log source that subscribes and unsubscribes LogListener callbacks. The static getLogger
 * gets its instance from the internal binding class.
 */
package com.obtebex.idl.java;

import com.obtebex.idl.java.internal.LoggerBinding;

public abstract class Logger {
    public abstract boolean isValid();
    public abstract void subscribe(LogListener logListener);
    public abstract void unsubscribe(LogListener logListener);
    public static Logger getLogger() {
        return LoggerBinding.getLogger();
    }
}
