/*
 * Exposes the RouteManager API through native code: route building, target changes, graph tag
 * selection and listener registration each map to one private native method. Arguments pass
 * through unchanged and results come back as is. The Java object holds only the native handle and
 * a Subscription that can turn a RouteListener into a NativeObject. Any ordering between setting
 * targets, choosing a graph tag and building routes is left to native code, since Java enforces
 * none.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.RouteListener;
import com.obtebex.idl.java.RouteManager;
import com.obtebex.idl.java.RoutePath;

import java.util.ArrayList;

public class RouteManagerBinding extends RouteManager
{
	/**
	 * Handle given by the creator; it is final and set once in the constructor.
	 */
	private final NativeObject nativeObject;

	protected RouteManagerBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	private static native NativeObject createRouteListener(RouteListener listener);

	/**
	 * Turns a RouteListener into a NativeObject by calling the static native factory
	 * createRouteListener.
	 */
	protected Subscription<RouteListener> weakRouteListenerSubscription = new Subscription<RouteListener>() {
		@Override
		public NativeObject createNativeListener(RouteListener listener)
		{
			return createRouteListener(listener);
		}
	};

	@Override
	public RoutePath makeRoute(LocationPoint from, LocationPoint to)
	{
		return native_makeRoute(from, to);
	}

	private native RoutePath native_makeRoute(LocationPoint from, LocationPoint to);

	/**
	 * The whole destination list goes to native code in a single call, with no loop over makeRoute
	 * in Java, and the returned ArrayList comes back from native code as is.
	 */
	@Override
	public ArrayList<RoutePath> makeRoutes(LocationPoint from, ArrayList<LocationPoint> to)
	{
		return native_makeRoutes(from, to);
	}

	private native ArrayList<RoutePath> native_makeRoutes(LocationPoint from, ArrayList<LocationPoint> to);

	@Override
	public void setTarget(LocationPoint target)
	{
		native_setTarget(target);
	}

	private native void native_setTarget(LocationPoint target);

	@Override
	public void addTarget(LocationPoint target)
	{
		native_addTarget(target);
	}

	private native void native_addTarget(LocationPoint target);

	@Override
	public void cancelTarget()
	{
		native_cancelTarget();
	}

	private native void native_cancelTarget();

	@Override
	public void clearTargets()
	{
		native_clearTargets();
	}

	private native void native_clearTargets();

	@Override
	public void setGraphTag(String tag)
	{
		native_setGraphTag(tag);
	}

	private native void native_setGraphTag(String tag);

	@Override
	public String getGraphTag()
	{
		return native_getGraphTag();
	}

	private native String native_getGraphTag();

	@Override
	public ArrayList<String> getGraphTags()
	{
		return native_getGraphTags();
	}

	private native ArrayList<String> native_getGraphTags();

	/**
	 * Adding and removing listeners are single native calls each, and Java keeps no list of
	 * registered listeners, so the caller must remove a listener it added.
	 */
	@Override
	public void addRouteListener(RouteListener listener)
	{
		native_addRouteListener(listener);
	}

	private native void native_addRouteListener(RouteListener listener);

	@Override
	public void removeRouteListener(RouteListener listener)
	{
		native_removeRouteListener(listener);
	}

	private native void native_removeRouteListener(RouteListener listener);
}
