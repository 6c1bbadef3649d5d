/*
 * Abstract manager that opens a route session from a start point and options, optionally with a
 * string tag, and cancels a session it returned.
 */
package com.obtebex.idl.java;

public abstract class AsyncRouteManager {
    public abstract RouteSession createRouteSession(LocationPoint point, RouteOptions options);
    public abstract RouteSession createRouteSessionWithTag(LocationPoint point,
                                                           RouteOptions options,
                                                           String tag);
    public abstract void cancelRouteSession(RouteSession routeSession);
}
