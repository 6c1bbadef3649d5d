/*
 * Abstract edge with int src and dst ends, and a boxed weight and weight coefficient that may be
 * null.
 */
package com.obtebex.idl.java;

public abstract class GraphEdge {
    public abstract boolean isValid();
    public abstract Float getWeight();
    public abstract Float getWeightCoef();
    public abstract int getSrc();
    public abstract int getDst();
}
