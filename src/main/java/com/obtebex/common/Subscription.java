/*
 * Base for adapters that give each listener type its own native listener object.
 */
package com.obtebex.common;

/**
 * Turns a Java listener into the native object through which the core calls it.
 */
public abstract class Subscription<Listener> {
	public abstract NativeObject createNativeListener(Listener listener);
}
