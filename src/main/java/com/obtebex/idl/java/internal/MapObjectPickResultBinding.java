/*
 * Carries the outcome of a map object pick: the point, an optional sublocation id and the picked
 * MapObject. Each value is read through a native call on demand rather than stored in a Java
 * field.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.MapObject;
import com.obtebex.idl.java.MapObjectPickResult;

public class MapObjectPickResultBinding extends MapObjectPickResult {

    @Override
    public GlobalPoint getPoint() {
        return native_getPoint();
    }

    private native GlobalPoint native_getPoint();

    /**
     * Boxed Integer, so the result can be null; check it before unboxing.
     */
    @Override
    public Integer getSublocationId() {
        return native_getSublocationId();
    }

    private native Integer native_getSublocationId();

    @Override
    public MapObject getMapObject() {
        return native_getMapObject();
    }

    private native MapObject native_getMapObject();

    private final NativeObject nativeObject;
    protected MapObjectPickResultBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
}
