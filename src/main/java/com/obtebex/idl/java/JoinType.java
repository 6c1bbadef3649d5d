/*
 * Enumerates three join styles, in ordinal order MITER, BEVEL and ROUND.
 */
package com.obtebex.idl.java;

public enum JoinType {
    MITER,
    BEVEL,
    ROUND
}
