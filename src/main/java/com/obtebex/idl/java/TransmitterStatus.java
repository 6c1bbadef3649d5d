/*
 * Loaded transmitters read UNCHANGED, added ones NEW and edited ones MODIFIED, as the location
 * test checks.
 */
package com.obtebex.idl.java;

/**
 * Edit state of a transmitter in the loaded location.
 */
public enum TransmitterStatus {
    UNCHANGED,
    NEW,
    MODIFIED
}
