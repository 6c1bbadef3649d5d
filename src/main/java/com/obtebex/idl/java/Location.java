/*
 * Abstract location record that holds an id, version, name, description and a modified flag. It
 * lists its categories and sublocations, with a lookup of each by int id. It also lists graph tags
 * and returns an elevation graph for a given tag string.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class Location {
    public abstract ArrayList<String> getGraphTags();
    public abstract ElevationGraph getElevationGraph(String tag);
    public abstract boolean isValid();
    public abstract int getId();
    public abstract int getVersion();
    public abstract String getName();
    public abstract String getDescript();
    public abstract ArrayList<Category> getCategories();
    public abstract ArrayList<Sublocation> getSublocations();
    public abstract Sublocation getSublocationById(int sublocId);
    public abstract Category getCategoryById(int categId);
    public abstract boolean getModified();
}
