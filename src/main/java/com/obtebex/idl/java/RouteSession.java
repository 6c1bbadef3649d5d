/*
 * Abstract route session that holds AsyncRouteListener registrations and reports whether it is
 * valid.
 */
package com.obtebex.idl.java;

public abstract class RouteSession
{
	abstract public void addRouteListener(AsyncRouteListener listener);
	abstract public void removeRouteListener(AsyncRouteListener listener);
	abstract public boolean isValid();
};
