/*
 * Abstract elevation graph that exposes its list of edges and a validity flag.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class ElevationGraph {
    public abstract boolean isValid();
    public abstract ArrayList<GraphEdge> getEdges();
}
