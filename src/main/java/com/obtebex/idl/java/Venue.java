/*
 * Abstract read-only venue record with its point, location and sublocation ids, own id, name,
 * phone, text fields, category id, image URL and validity.
 */
package com.obtebex.idl.java;

public abstract class Venue
{
	abstract public Point getPoint();
	abstract public int getLocationId();
	abstract public int getSublocationId();
	abstract public int getId();
	abstract public String getName();
	abstract public String getPhone();
	abstract public String getDescript();
	abstract public String getAlias();
	abstract public int getCategoryId();
	abstract public String getImageUrl();
	abstract public boolean isValid();
};
