/*
 * Abstract graph that exposes its list of vertexes, its list of edges and a validity flag.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class Graph {
    public abstract boolean isValid();
    public abstract ArrayList<GraphVertex> getVertexes();
    public abstract ArrayList<GraphEdge> getEdges();
}
