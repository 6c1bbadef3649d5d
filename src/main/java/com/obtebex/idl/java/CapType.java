/*
 * Enumerates three cap styles, in ordinal order BUTT, SQUARE and ROUND.
 */
package com.obtebex.idl.java;

public enum CapType {
    BUTT,
    SQUARE,
    ROUND
}
