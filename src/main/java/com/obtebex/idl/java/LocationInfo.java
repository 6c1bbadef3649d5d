/*
 * Immutable id, version and name of one location, handed to LocationListListener as values of a
 * HashMap with Integer keys.
 */
package com.obtebex.idl.java;

/**
 * An entry of the location list.
 */
public final class LocationInfo {
    final int id;
    final int version;
    final String name;

    public LocationInfo(int id, int version, String name) {
        this.id = id;
        this.version = version;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LocationInfo{id=" + id + ",version=" + version + ",name=" + name + "}";
    }
}
