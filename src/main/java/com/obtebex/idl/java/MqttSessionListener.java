/*
 * Callbacks an MqttSession can call when it connects, reports an error or completes a publish.
 */
package com.obtebex.idl.java;

public abstract class MqttSessionListener
{
    abstract public void onConnected();
    abstract public void onError(Error error);
    abstract public void onMessagePublished();
};
