/*
 * Abstract route path with node, length and weight accessors that can be cut to a head or tail
 * part by a distance.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class RoutePath
{
	abstract public RoutePath head(float distance);
	abstract public RoutePath tail(float distance);
	abstract public ArrayList<RouteNode> nodes();
	abstract public float getLength();
	abstract public float getWeight();
};
