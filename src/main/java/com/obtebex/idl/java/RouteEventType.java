/*
 * Enumerates route event kinds: turns, transition entry and exit, and target reached.
 */
package com.obtebex.idl.java;

public enum RouteEventType
{
	TURN_EVENT,
	TRANSITION_ENTRY_EVENT,
	TRANSITION_EXIT_EVENT,
	TARGET_REACHED_EVENT,
};
