/*
 * Abstract base for an object drawn on the map. It exposes the object's id, MapObjectType and raw
 * byte payload, with setters for visibility, interactivity, title, styled title and alpha.
 */
package com.obtebex.idl.java;

public abstract class MapObject
{
	abstract public int getId();
	abstract public MapObjectType getType();
	abstract public byte[] getData();

	abstract public boolean setVisible(boolean value);
	abstract public boolean setInteractive(boolean value);
	abstract public void setData(byte[] data);
	abstract public boolean setTitle(String title);
	abstract public boolean setTitleWithStyle(String title, TitleStyle style);
	abstract public boolean setAlpha(float value);
	abstract public boolean isValid();
};
