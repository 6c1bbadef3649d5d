/*
 * Icon handle created by LocationWindow.addIconMapObject, with its image taken from an
 * ImageProvider. Position and angle can each be set at once or animated over a duration with an
 * AnimationType. Every setter returns a boolean, and the flat flag, size, buffer, offset,
 * collision and priority settings tune how it is drawn.
 */
package com.obtebex.idl.java;

import com.obtebex.image.ImageProvider;

/**
 * An icon on the map: a bitmap at a global point of a sublocation.
 */
public abstract class IconMapObject extends MapObject {
    public abstract boolean isValid();
    public abstract boolean setPosition(GlobalPoint point, Integer sublocationId);
    public abstract boolean setPositionAnimated(GlobalPoint point, Integer sublocationId, float duration, AnimationType type);
    public abstract boolean setBitmap(ImageProvider imageProvider);
    public abstract boolean setSize(float width, float height);
    public abstract boolean setCollisionEnabled(boolean value);
    public abstract boolean setAngle(float degrees);
    public abstract boolean setAngleAnimated(float angle, float duration, AnimationType type);
    public abstract boolean setBuffer(float width, float height);
    public abstract boolean setOffset(float width, float height);
    public abstract boolean setPriority(float value);
    public abstract boolean setFlat(boolean value);
}
