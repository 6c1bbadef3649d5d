/*
 * Exposes a sublocation's image, coordinate conversions, graphs, venues, zones, transmitters and
 * descriptive fields by forwarding each call to a matching private native method. Results pass
 * back unchanged, including Android Bitmap objects and ArrayLists built in native code. The class
 * is final and its constructor is package-private, so instances come only from code in this
 * package. Some parameters and results use boxed types, Integer and Float, so they can carry null
 * where the primitive getters cannot.
 */
package com.obtebex.idl.java.internal;

import android.graphics.Bitmap;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Beacon;
import com.obtebex.idl.java.Eddystone;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Graph;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.ReferencePoint;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.idl.java.Venue;
import com.obtebex.idl.java.Wifi;
import com.obtebex.idl.java.Zone;

import java.util.ArrayList;

public final class SublocationBinding extends Sublocation
{
	private final NativeObject nativeObject;

	SublocationBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public native boolean isValid();

	/**
	 * maxTextureSize is a boxed Integer, so a caller may pass null, and Java passes it to native
	 * code without unboxing or checking it.
	 */
	@Override
	public Bitmap getImage(Integer maxTextureSize)
	{
		return native_getImage(maxTextureSize);
	}

	private native Bitmap native_getImage(Integer maxTextureSize);

	/**
	 * Converts a GlobalPoint to a LocationPoint in native code; localToGlobal below does the
	 * reverse through its own native method.
	 */
	@Override
	public LocationPoint globalToLocal(GlobalPoint globalPoint)
	{
		return native_globalToLocal(globalPoint);
	}

	private native LocationPoint native_globalToLocal(GlobalPoint globalPoint);

	@Override
	public GlobalPoint localToGlobal(LocationPoint localPoint)
	{
		return native_localToGlobal(localPoint);
	}

	private native GlobalPoint native_localToGlobal(LocationPoint localPoint);

	@Override
	public Graph getGraph(String tag)
	{
		return native_getGraph(tag);
	}

	private native Graph native_getGraph(String tag);

	/**
	 * The lookup by id runs in native code, and Java does no range or presence check on the id
	 * first.
	 */
	@Override
	public Venue getVenueById(int id)
	{
		return native_getVenueById(id);
	}

	private native Venue native_getVenueById(int id);

	@Override
	public Zone getZoneById(int id)
	{
		return native_getZoneById(id);
	}

	private native Zone native_getZoneById(int id);

	@Override
	public int getId()
	{
		return native_getId();
	}

	private native int native_getId();

	@Override
	public int getLocation()
	{
		return native_getLocation();
	}

	private native int native_getLocation();

	@Override
	public String getName()
	{
		return native_getName();
	}

	private native String native_getName();

	@Override
	public float getWidth()
	{
		return native_getWidth();
	}

	private native float native_getWidth();

	@Override
	public float getHeight()
	{
		return native_getHeight();
	}

	private native float native_getHeight();

	/**
	 * Unlike width, height and azimuth, altitude is a boxed Float, so a null result is possible
	 * and unboxing it without a check throws NullPointerException.
	 */
	@Override
	public Float getAltitude()
	{
		return native_getAltitude();
	}

	private native Float native_getAltitude();

	@Override
	public float getAzimuth()
	{
		return native_getAzimuth();
	}

	private native float native_getAzimuth();

	@Override
	public GlobalPoint getOriginPoint()
	{
		return native_getOriginPoint();
	}

	private native GlobalPoint native_getOriginPoint();

	@Override
	public String getLevelId()
	{
		return native_getLevelId();
	}

	private native String native_getLevelId();

	@Override
	public String getExternalId()
	{
		return native_getExternalId();
	}

	private native String native_getExternalId();

	@Override
	public String getBuildingName()
	{
		return native_getBuildingName();
	}

	private native String native_getBuildingName();

	/**
	 * Each list getter here returns an ArrayList built by its own native method; Java neither
	 * copies nor filters the list.
	 */
	@Override
	public ArrayList<Beacon> getBeacons()
	{
		return native_getBeacons();
	}

	private native ArrayList<Beacon> native_getBeacons();

	@Override
	public ArrayList<Eddystone> getEddystones()
	{
		return native_getEddystones();
	}

	private native ArrayList<Eddystone> native_getEddystones();

	@Override
	public ArrayList<Wifi> getWifis()
	{
		return native_getWifis();
	}

	private native ArrayList<Wifi> native_getWifis();

	@Override
	public ArrayList<ReferencePoint> getReferencePoints()
	{
		return native_getReferencePoints();
	}

	private native ArrayList<ReferencePoint> native_getReferencePoints();

	@Override
	public ArrayList<Venue> getVenues()
	{
		return native_getVenues();
	}

	private native ArrayList<Venue> native_getVenues();

	@Override
	public ArrayList<Zone> getZones()
	{
		return native_getZones();
	}

	private native ArrayList<Zone> native_getZones();
}
