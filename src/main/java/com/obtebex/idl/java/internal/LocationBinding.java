/*
 * Wraps a native location as a Location and forwards each query to a private native method.
 * Categories and sublocations are available both as whole lists and by int id. Elevation graphs
 * are selected by a tag string, and getGraphTags returns a list of such strings; Java adds no
 * check that a given tag is among them.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Category;
import com.obtebex.idl.java.ElevationGraph;
import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.Sublocation;

import java.util.ArrayList;

public final class LocationBinding extends Location {
    private final NativeObject nativeObject;
    LocationBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }
    @Override
    public native boolean isValid();
    @Override
    public ElevationGraph getElevationGraph(String tag) { return native_getElevationGraph(tag); }
    private native ElevationGraph native_getElevationGraph(String tag);
    @Override
    public ArrayList<String> getGraphTags() { return native_getGraphTags(); }
    private native ArrayList<String> native_getGraphTags();
    @Override
    public Sublocation getSublocationById(int sublocationId) { return native_getSublocationById(sublocationId); }
    private native Sublocation native_getSublocationById(int sublocationId);
    @Override
    public Category getCategoryById(int categoryId) { return native_getCategoryById(categoryId); }
    private native Category native_getCategoryById(int categoryId);
    @Override
    public int getId() { return native_getId(); }
    private native int native_getId();
    @Override
    public int getVersion() { return native_getVersion(); }
    private native int native_getVersion();
    @Override
    public String getName() { return native_getName(); }
    private native String native_getName();
    @Override
    public String getDescript() { return native_getDescript(); }
    private native String native_getDescript();
    @Override
    public ArrayList<Category> getCategories() { return native_getCategories(); }
    private native ArrayList<Category> native_getCategories();
    @Override
    public ArrayList<Sublocation> getSublocations() { return native_getSublocations(); }
    private native ArrayList<Sublocation> native_getSublocations();
    @Override
    public boolean getModified() { return native_getModified(); }
    private native boolean native_getModified();
}
