/*
 * Three motion choices: none, a linear move, or a cubic one.
 */
package com.obtebex.idl.java;

/**
 * How a camera or an object moves to its new place.
 */
public enum AnimationType {
    NONE,
    LINEAR,
    CUBIC
}
