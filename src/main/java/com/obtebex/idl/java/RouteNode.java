/*
 * Value class for one node of a route, holding its location point, weight, distance and the route
 * events attached to it.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public final class RouteNode
{
    final LocationPoint point;
    final float weight;
    final float distance;
    final ArrayList<RouteEvent> events;

    /**
     * Keeps the caller's events list by reference instead of copying it, so later changes to that
     * list are seen through this node.
     */
    public RouteNode(LocationPoint point, float weight, float distance, ArrayList<RouteEvent> events)
    {
	    this.point = point;
	    this.weight = weight;
	    this.distance = distance;
	    this.events = events;
    }   

    public LocationPoint getPoint()
    {
        return this.point;
    }

    public float getWeight()
    {
        return this.weight;
    }

    public float getDistance()
    {
        return this.distance;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this node's
     * events.
     */
    public ArrayList<RouteEvent> getEvents()
    {
        return this.events;
    }
        
    /**
     * Builds RouteNode{point=...,weight=...,distance=...,events=...}, with point and events
     * rendered by their own toString methods.
     */
    @Override
    public String toString()
    {
        return "RouteNode{"
            + "point=" + this.point + ","
            + "weight=" + this.weight + ","
            + "distance=" + this.distance + ","
            + "events=" + this.events
            + "}";
    }

};
