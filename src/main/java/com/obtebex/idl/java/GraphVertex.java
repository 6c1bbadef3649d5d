/*
 * Abstract graph vertex with an id, name and point, plus flags that mark it as an elevation vertex
 * or an external vertex.
 */
package com.obtebex.idl.java;

public abstract class GraphVertex {
    public abstract boolean isValid();
    public abstract String getName();
    public abstract int getId();
    public abstract Point getPoint();
    public abstract boolean getIsElevation();
    public abstract boolean getIsExternal();
}
