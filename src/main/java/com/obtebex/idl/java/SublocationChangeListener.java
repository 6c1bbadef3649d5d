/*
 * Callback that receives the id of the newly active sublocation.
 */
package com.obtebex.idl.java;

public abstract class SublocationChangeListener
{
	abstract public void onActiveSublocationChanged(int newSubLocId);
};
