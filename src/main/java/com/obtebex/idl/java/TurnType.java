/*
 * Enumerates turn directions in slight, normal and sharp grades, plus COMPLETE.
 */
package com.obtebex.idl.java;

public enum TurnType
{
	LEFT_SLIGHT,
	LEFT_NORMAL,
	LEFT_SHARP,
	RIGHT_SLIGHT,
	RIGHT_NORMAL,
	RIGHT_SHARP,
	COMPLETE,
};
