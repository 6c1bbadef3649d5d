/*
 * Single abstract method returning raw bytes whose format the consumer defines.
 */
package com.obtebex.model;

/**
 * Gives a model map object its 3D model data when the core asks for it.
 */
public abstract class ModelProvider {
    public abstract byte[] getModel();
}
