/*
 * One abstract callback, registered through RouteManager.addRouteListener, that receives a list of
 * RoutePath.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * Hears the paths from each new position to the targets; empty where no path leads there.
 */
public abstract class RouteListener {
    public abstract void onPathsUpdated(ArrayList<RoutePath> paths);
}
