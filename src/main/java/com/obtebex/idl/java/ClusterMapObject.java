/*
 * Abstract map object for a cluster that groups icon map objects and reports their count, its
 * global point and a boxed sublocation id. Callers can replace its bitmap through an ImageProvider
 * and register listeners for changes.
 */
package com.obtebex.idl.java;

import com.obtebex.image.ImageProvider;

import java.util.ArrayList;

public abstract class ClusterMapObject extends MapObject {
    public abstract boolean isValid();
    public abstract void addListener(ClusterMapObjectListener clusterMapObjectListener);
    public abstract void removeListener(ClusterMapObjectListener clusterMapObjectListener);
    public abstract boolean setBitmap(ImageProvider imageProvider);
    public abstract GlobalPoint getPoint();
    /**
     * Sublocation id is a boxed Integer, so a caller must check it for null before unboxing.
     */
    public abstract Integer getSublocationId();
    public abstract int getCount();
    public abstract ArrayList<IconMapObject> getIconMapObjects();
}
