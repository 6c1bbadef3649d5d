package com.obtebex.idl.java;

/**
 * Selects whether positioning runs indoors only, outdoors only, or outdoors with indoor use.
 */
public enum OperatingMode
{
	INDOOR_ONLY,	///< Indoor mode only
	OUTDOOR,        	///< Outdoor mode only
	OUTDOOR_INDOOR,	///< Outdoor mode, which involves indoor navigation if available
};
