/*
 * Abstract read-only notification exposing its id, title, content, image URL and validity.
 */
package com.obtebex.idl.java;

public abstract class Notification
{
	abstract public int getId();
	abstract public String getTitle();
	abstract public String getContent();
	abstract public String getImageUrl();
	abstract public boolean isValid();
};
