/*
 * Abstract callback that receives the cluster map object that changed.
 */
package com.obtebex.idl.java;

public abstract class ClusterMapObjectListener {
    public abstract void onClusterChanged(ClusterMapObject clusterMapObject);
}
