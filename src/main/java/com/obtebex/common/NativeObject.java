/*
 * Holds a native pointer in a final field set once at construction, and offers no getter for it.
 */
package com.obtebex.common;

/**
 * Handle of an object that lives in the native core. Only the core reads the pointer; Java code
 * passes the handle back to it unchanged.
 */
public final class NativeObject {
	private final long nativePointer;

	public NativeObject(long nativePointer) {
		this.nativePointer = nativePointer;
	}
}
