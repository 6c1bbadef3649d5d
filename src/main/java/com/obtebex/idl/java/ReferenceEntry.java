/*
 * Abstract entry pairing a ReferenceEntryType with a BSSID and a string value.
 */
package com.obtebex.idl.java;

public abstract class ReferenceEntry
{
	abstract public ReferenceEntryType getType();
	abstract public String getBssid();
	abstract public String getValue();
	abstract public boolean isValid();
};
