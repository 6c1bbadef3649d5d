/*
 * Controller created by LocationWindow.addClusterMapObjectController. Icons are added or removed
 * one at a time, or all cleared at once. Clustering can be switched on or off, and its radius and
 * cluster size can be set. getClusters returns the current clusters as an ArrayList, and listeners
 * are added and removed here.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * Groups the icons added to it into clusters by their distance on the screen.
 */
public abstract class ClusterMapObjectController {
    public abstract boolean isValid();
    public abstract boolean addIconMapObject(IconMapObject iconMapObject);
    public abstract boolean removeIconMapObject(IconMapObject iconMapObject);
    public abstract void clear();
    public abstract void setEnabled(boolean enabled);
    public abstract boolean isEnabled();
    public abstract void setRadius(float radius);
    public abstract float getRadius();
    public abstract boolean setInteractive(boolean interactive);
    public abstract boolean setClusterSize(float width, float height);
    public abstract void addListener(ClusterMapObjectControllerListener listener);
    public abstract void removeListener(ClusterMapObjectControllerListener listener);
    public abstract ArrayList<ClusterMapObject> getClusters();
}
