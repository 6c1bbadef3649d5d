package com.obtebex.idl.java;

/**
 * This places a title relative to its object; CENTER is the default in TitleStyle.
 */
public enum TitleAnchor
{
    CENTER,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
};
