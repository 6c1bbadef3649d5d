/*
 * Abstract callback that receives LogMessage objects once registered through Logger.subscribe.
 */
package com.obtebex.idl.java;

/**
 * Logging listener
 */
public abstract class LogListener {
    public abstract void onMessageRecieved(LogMessage message);
}
