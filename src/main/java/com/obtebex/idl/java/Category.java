/*
 * Immutable pair of an id and a name, with getters and a toString; the fields are package-private
 * and final.
 */
package com.obtebex.idl.java;

/**
 * A category of venues.
 */
public final class Category {
    final int id;
    final String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Category{id=" + id + ",name=" + name + "}";
    }
}
