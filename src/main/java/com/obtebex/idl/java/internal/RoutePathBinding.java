/*
 * Wraps a native route: subpaths, the node list, length and weight are all read through private
 * native methods, and each public method returns what native code gives back without change.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.RouteNode;
import com.obtebex.idl.java.RoutePath;

import java.util.ArrayList;

public class RoutePathBinding extends RoutePath
{
	private final NativeObject nativeObject;

	protected RoutePathBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	/**
	 * The float advance goes to native code unchanged, and the returned RoutePath is built there
	 * rather than in Java.
	 */
	@Override
	public RoutePath head(float advance)
	{
		return native_head(advance);
	}

	private native RoutePath native_head(float advance);

	@Override
	public RoutePath tail(float advance)
	{
		return native_tail(advance);
	}

	private native RoutePath native_tail(float advance);

	@Override
	public ArrayList<RouteNode> nodes()
	{
		return native_nodes();
	}

	private native ArrayList<RouteNode> native_nodes();

	@Override
	public float getLength()
	{
		return native_getLength();
	}

	private native float native_getLength();

	@Override
	public float getWeight()
	{
		return native_getWeight();
	}

	private native float native_getWeight();
}
