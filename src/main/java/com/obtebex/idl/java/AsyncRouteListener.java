/*
 * Abstract callback that receives route status changes with a path, and progress updates with the
 * last point reached.
 */
package com.obtebex.idl.java;

public abstract class AsyncRouteListener {
    public abstract void onRouteChanged(RouteStatus status, RoutePath path);
    public abstract void onRouteAdvanced(float progress, LocationPoint lastPoint);
}
