/*
 * Exposes a native graph edge as a GraphEdge. Source and destination come back as primitive ints,
 * while weight and weight coefficient come back as boxed Float.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.GraphEdge;

public final class GraphEdgeBinding extends GraphEdge {
    private final NativeObject nativeObject;
    GraphEdgeBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }
    @Override
    public native boolean isValid();
    @Override
    public Float getWeight() { return native_getWeight(); }
    private native Float native_getWeight();
    @Override
    public int getDst() { return native_getDst(); }
    private native int native_getDst();
    @Override
    public int getSrc() { return native_getSrc(); }
    private native int native_getSrc();
    @Override
    public Float getWeightCoef() { return native_getWeightCoef(); }
    private native Float native_getWeightCoef();
}
