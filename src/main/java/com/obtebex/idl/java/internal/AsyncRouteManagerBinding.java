/*
 * Bridges the route manager to native code: each public method forwards its arguments unchanged to
 * a private native method and returns whatever that method gives back, with no checks, conversion
 * or state kept on the Java side.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.AsyncRouteManager;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.RouteOptions;
import com.obtebex.idl.java.RouteSession;

/** @cond Doxygen_Suppress */
public class AsyncRouteManagerBinding extends AsyncRouteManager {
	/**
	 * Final and set only by the constructor, so one binding stays tied to one native object for
	 * its whole life.
	 */
	private final NativeObject nativeObject;
	
	protected AsyncRouteManagerBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	@Override
	public RouteSession createRouteSession(LocationPoint wayPoint, RouteOptions routeOptions) {
		return native_createRouteSession(wayPoint, routeOptions);
	}
	private native RouteSession native_createRouteSession(LocationPoint wayPoint,RouteOptions routeOptions);
	
	@Override
	public RouteSession createRouteSessionWithTag(LocationPoint wayPoint, RouteOptions routeOptions, String tag) {
		return native_createRouteSessionWithTag(wayPoint, routeOptions, tag);
	}
	private native RouteSession native_createRouteSessionWithTag(LocationPoint wayPoint,RouteOptions routeOptions,String tag);
	
	@Override
	public void cancelRouteSession(RouteSession session) {
		native_cancelRouteSession(session);
	}
	private native void native_cancelRouteSession(RouteSession routeSession);
}
/** @endcond */
