/*
 * Abstract callback from a cluster controller: a created cluster arrives as an object, while a
 * destroyed one is given only by an int index.
 */
package com.obtebex.idl.java;

public abstract class ClusterMapObjectControllerListener {
    public abstract void onClusterCreated(ClusterMapObjectController clusterMapObjectController, ClusterMapObject clusterMapObjectImpl);
    public abstract void onClusterDestroyed(ClusterMapObjectController clusterMapObjectController, int index);
}
