/*
 * Enumerates the kinds of map object that MapObject.getType can report.
 */
package com.obtebex.idl.java;

public enum MapObjectType
{
	ICON,
	POLYGON,
	POLYLINE,
	DOTTED_POLYLINE,
	CIRCLE,
	MODEL,
	CLUSTER_MAP_OBJECT,
};
