/*
 * Value holder that pairs a property name with a list of string values. The constructor stores the
 * caller's list without copying it, so later edits to that list appear through getValues.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public final class MapFilterCondition {
    final String property;
    final ArrayList<String> values;
    public MapFilterCondition(String property, ArrayList<String> values) {
        this.property = property;
        this.values = values;
    }
    public String getProperty() {
        return property;
    }
    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * Nulls print as the text null, for example MapFilterCondition{property=null,values=null}.
     */
    @Override
    public String toString() {
        return "MapFilterCondition{property=" + property + ",values=" + values + "}";
    }
}
