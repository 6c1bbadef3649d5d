package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.ElevationGraph;
import com.obtebex.idl.java.GraphEdge;

import java.util.ArrayList;

/** @cond Doxygen_Suppress */
public final class ElevationGraphBinding extends ElevationGraph {
	/**
	 * Native peer for the graph. It is set once, in the constructor.
	 */
	private final NativeObject nativeObject;
	
	ElevationGraphBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	/**
	 * Returns the edge list built by native code, without a copy here.
	 */
	@Override
	public ArrayList<GraphEdge> getEdges() {
		return native_getEdges();
	}
	private native ArrayList<GraphEdge> native_getEdges();
}
/** @endcond */
