/*
 * Exposes a native graph vertex as a GraphVertex by forwarding each getter to a private native
 * method. Nothing is cached in Java, so every call goes to native code again.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.GraphVertex;
import com.obtebex.idl.java.Point;

public final class GraphVertexBinding extends GraphVertex {
    private final NativeObject nativeObject;
    GraphVertexBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }
    @Override
    public native boolean isValid();
    @Override
    public int getId() { return native_getId(); }
    private native int native_getId();
    @Override
    public Point getPoint() { return native_getPoint(); }
    private native Point native_getPoint();
    @Override
    public String getName() { return native_getName(); }
    private native String native_getName();
    @Override
    public boolean getIsExternal() { return native_getIsExternal(); }
    private native boolean native_getIsExternal();
    @Override
    public boolean getIsElevation() { return native_getIsElevation(); }
    private native boolean native_getIsElevation();
}
