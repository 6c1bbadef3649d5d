/*
 * Abstract routing service with two uses. makeRoute and makeRoutes answer at once for explicit
 * start and end points, while the target methods keep a target list whose paths reach the
 * registered RouteListeners. Graph tags pick among the tagged graphs a location holds, just as
 * Sublocation.getGraph takes a tag.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * Makes routes between points and from the position to its targets.
 */
public abstract class RouteManager {
    public abstract RoutePath makeRoute(LocationPoint from, LocationPoint to);
    public abstract ArrayList<RoutePath> makeRoutes(LocationPoint from, ArrayList<LocationPoint> to);
    public abstract void setTarget(LocationPoint target);
    public abstract void addTarget(LocationPoint target);
    public abstract void cancelTarget();
    public abstract void clearTargets();
    public abstract void setGraphTag(String tag);
    public abstract String getGraphTag();
    public abstract ArrayList<String> getGraphTags();
    public abstract void addRouteListener(RouteListener listener);
    public abstract void removeRouteListener(RouteListener listener);
}
