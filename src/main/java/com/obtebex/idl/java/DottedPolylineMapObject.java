/*
 * Handle created by LocationWindow.addDottedPolylineMapObject. The polyline sets the path, and the
 * size, placement, spacing, repeat and priority settings shape how dots are laid along it; each
 * setter returns a boolean.
 */
package com.obtebex.idl.java;

/**
 * A line of dots on the map through the points of a polyline.
 */
public abstract class DottedPolylineMapObject extends MapObject {
    public abstract boolean isValid();
    public abstract boolean setPolyLine(LocationPolyline polyline);
    public abstract boolean setColor(int color);
    public abstract boolean setSize(float width, float height);
    public abstract boolean setCollisionEnabled(boolean enabled);
    public abstract boolean setPlacement(Placement placement);
    public abstract boolean setPlacementMinRatio(float ratio);
    public abstract boolean setPlacementSpacing(float spacing);
    public abstract boolean setRepeatDistance(float distance);
    public abstract boolean setRepeatGroup(int group);
    public abstract boolean setPriority(float priority);
}
