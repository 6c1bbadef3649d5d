/*
 * Four logging levels, in ordinal order ERROR, WARNING, INFO and DEBUGGING.
 */
package com.obtebex.idl.java;

/**
 * Logging levels
 */
public enum LogLevel {
    ERROR,
    WARNING,
    INFO,
    DEBUGGING
}
