/*
 * Abstract building that lists its sublocations and lets callers read and set the id of the active
 * one.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class Building {
    public abstract boolean isValid();
    public abstract ArrayList<Sublocation> getSublocations();
    public abstract int getActiveSublocationId();
    public abstract void setActiveSublocationId(int sublocationId);
}
