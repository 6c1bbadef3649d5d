/*
 * Wraps a native graph handle as a Graph. Each public getter returns whatever its private native
 * counterpart produces, and the Java side does no caching or conversion.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Graph;
import com.obtebex.idl.java.GraphEdge;
import com.obtebex.idl.java.GraphVertex;

import java.util.ArrayList;

public final class GraphBinding extends Graph {
    private final NativeObject nativeObject;
    /**
     * The constructor is package-private, so only code in this package can build the wrapper
     * around a native handle.
     */
    GraphBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }
    @Override
    public native boolean isValid();
    @Override
    public ArrayList<GraphVertex> getVertexes() { return native_getVertexes(); }
    private native ArrayList<GraphVertex> native_getVertexes();
    @Override
    public ArrayList<GraphEdge> getEdges() { return native_getEdges(); }
    private native ArrayList<GraphEdge> native_getEdges();
}
