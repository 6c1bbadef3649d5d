/*
 * Value class for a turn on a route, pairing a TurnType with an integer angle.
 */
package com.obtebex.idl.java;

public final class TurnEvent
{
    final TurnType type;
    final int angle;

    public TurnEvent(TurnType type, int angle)
    {
	    this.type = type;
	    this.angle = angle;
    }   

    public TurnType getType()
    {
        return this.type;
    }

    public int getAngle()
    {
        return this.angle;
    }
        
    /**
     * Produces TurnEvent{type=LEFT_NORMAL,angle=90} for those values, printing the enum constant's
     * name.
     */
    @Override
    public String toString()
    {
        return "TurnEvent{"
            + "type=" + this.type + ","
            + "angle=" + this.angle
            + "}";
    }

};
