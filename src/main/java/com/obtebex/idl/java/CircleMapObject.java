/*
 * Circle handle created by LocationWindow.addCircleMapObject and released by
 * removeCircleMapObject. Every setter returns a boolean. Position is set either at once or
 * animated over a duration with an AnimationType, with a nullable Integer sublocation. Colour is
 * an int, and the outline has its own colour, radius and alpha.
 */
package com.obtebex.idl.java;

/**
 * A circle on the map at a global point of a sublocation.
 */
public abstract class CircleMapObject extends MapObject {
    public abstract boolean isValid();
    public abstract boolean setPosition(GlobalPoint point, Integer sublocationId);
    public abstract boolean setPositionAnimated(GlobalPoint point, Integer sublocationId, float duration, AnimationType type);
    public abstract boolean setColor(int color);
    public abstract boolean setRadius(float radius);
    public abstract boolean setCollisionEnabled(boolean enabled);
    public abstract boolean setBuffer(float width, float height);
    public abstract boolean setOffset(float width, float height);
    public abstract boolean setPriority(float priority);
    public abstract boolean setOutlineColor(int color);
    public abstract boolean setOutlineRadius(float radius);
    public abstract boolean setOutlineAlpha(float alpha);
}
