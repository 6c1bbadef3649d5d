package com.obtebex.idl.java;

/**
 * This sets where route markers go along a route; the values below describe each choice.
 */
public enum Placement
{
    VERTEX,   ///< Route marker at the current vertex.
    MIDPOINT, ///< Route marker on the midpoint of current edge.
    SPACED    ///< Route marker on the equal distance from the start.
};
