/*
 * Abstract registry where NotificationListener callbacks are added and removed.
 */
package com.obtebex.idl.java;

public abstract class NotificationManager
{
	abstract public void addNotificationListener(NotificationListener listener);
	abstract public void removeNotificationListener(NotificationListener listener);
};
