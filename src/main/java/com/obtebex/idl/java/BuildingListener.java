/*
 * Abstract callback for focusing on or leaving the active building, and for changes to its active
 * sublocation.
 */
package com.obtebex.idl.java;

public abstract class BuildingListener {
    public abstract void onActiveBuildingFocused(Building building);
    public abstract void onActiveBuildingLeft();
    public abstract void onActiveSublocationChanged(int sublocationId);
}
