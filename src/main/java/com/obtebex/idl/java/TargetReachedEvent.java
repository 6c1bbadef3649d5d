/*
 * Value class for a target-reached event that pairs a target index with its location point.
 */
package com.obtebex.idl.java;

public final class TargetReachedEvent
{
    /**
     * Stored as a long, so the index is not limited to the int range.
     */
    final long index;
    final LocationPoint point;

    public TargetReachedEvent(long index, LocationPoint point)
    {
	    this.index = index;
	    this.point = point;
    }   

    public long getIndex()
    {
        return this.index;
    }

    public LocationPoint getPoint()
    {
        return this.point;
    }
        
    /**
     * Produces TargetReachedEvent{index=2,point=...} for index 2, with point rendered by its own
     * toString.
     */
    @Override
    public String toString()
    {
        return "TargetReachedEvent{"
            + "index=" + this.index + ","
            + "point=" + this.point
            + "}";
    }

};
