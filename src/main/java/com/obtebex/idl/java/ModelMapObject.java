/*
 * 3D model handle created by LocationWindow.addModelMapObject, with its model taken from a
 * ModelProvider. Position and angle are set at once or animated with an AnimationType, and every
 * setter returns a boolean.
 */
package com.obtebex.idl.java;

import com.obtebex.model.ModelProvider;

/**
 * A 3D model on the map at a global point of a sublocation.
 */
public abstract class ModelMapObject extends MapObject {
    public abstract boolean isValid();
    public abstract boolean setPosition(GlobalPoint position, Integer sublocationId);
    public abstract boolean setPositionAnimated(GlobalPoint position, Integer sublocationId, float duration, AnimationType animationType);
    public abstract boolean setModel(ModelProvider modelProvider);
    public abstract boolean setSize(float width, float height);
    public abstract boolean setCollisionEnabled(boolean value);
    public abstract boolean setAngle(float angle);
    public abstract boolean setAngleAnimated(float angle, float duration, AnimationType animationType);
    public abstract boolean setBuffer(float width, float height);
    public abstract boolean setPriority(float priority);
}
