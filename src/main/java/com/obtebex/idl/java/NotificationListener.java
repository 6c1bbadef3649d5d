/*
 * Receives either a Notification or an Error.
 */
package com.obtebex.idl.java;

/**
 * Hears notifications of the location as their beacons are seen.
 */
public abstract class NotificationListener {
    public abstract void onNotificationReceived(Notification notification);
    public abstract void onNotificationFailed(Error error);
}
