/*
 * Switched per flag through LocationWindow.setDebugFlag and read back with getDebugFlag.
 */
package com.obtebex.idl.java;

/**
 * Debug drawing of the map.
 */
public enum DebugFlag {
    SHOW_FPS,
    SHOW_TILE_BORDERS
}
