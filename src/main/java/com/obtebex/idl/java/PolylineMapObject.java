/*
 * Declares a polyline map object's settable state: its geometry, the stroke's width, colour, draw
 * order, caps, joins and miter limit, and a parallel set for an outline with its own alpha and
 * order. Every setter returns a boolean, and what false means is left to the implementing class.
 */
package com.obtebex.idl.java;

/**
 * A line on the map through the points of a polyline.
 */
public abstract class PolylineMapObject extends MapObject {
    public abstract boolean isValid();
    public abstract boolean setPolyLine(LocationPolyline polyline);
    public abstract boolean setWidth(float value);
    public abstract boolean setColor(int color);
    public abstract boolean setOrder(int order);
    public abstract boolean setCapType(CapType value);
    public abstract boolean setJoinType(JoinType value);
    public abstract boolean setMiterLimit(float value);
    public abstract boolean setOutlineColor(int color);
    public abstract boolean setOutlineWidth(float value);
    public abstract boolean setOutlineAlpha(float value);
    public abstract boolean setOutlineCapType(CapType value);
    public abstract boolean setOutlineJoinType(JoinType value);
    public abstract boolean setOutlineMiterLimit(float value);
    public abstract boolean setOutlineOrder(int order);
}
