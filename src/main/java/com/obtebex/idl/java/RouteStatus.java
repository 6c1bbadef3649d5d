/*
 * Enumerates route statuses: a missing graph, position, route or projection, or a new route.
 */
package com.obtebex.idl.java;

public enum RouteStatus
{
    MISSING_GRAPH,
    MISSING_POSITION,
    MISSING_ROUTE,
    MISSING_PROJECTION,
    NEW_ROUTE,
};
