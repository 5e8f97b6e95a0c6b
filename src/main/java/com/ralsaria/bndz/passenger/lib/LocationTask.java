/*
 * Gets one GPS fix, turns it into an address with Geocoder, and passes the result to one listener.
 * It is a process-wide singleton, so only the listener set last hears the next fix. Set the
 * listener before calling startSingleLocate, because a fix that arrives with no listener is
 * dropped.
 */
package com.ralsaria.bndz.passenger.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * 单次定位：系统定位取一次位置，Geocoder 解析地址后回调 onLocationGet
 */
public class LocationTask implements LocationListener {
	private static LocationTask mLocationTask;
	private final Context mContext;
	private final LocationManager mLocationManager;
	private OnLocationGetListener mOnLocationGetListener;

	private LocationTask(Context context) {
		mContext = context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Only the first context is kept; later calls ignore their argument.
	 */
	public static LocationTask getInstance(Context context) {
		if (mLocationTask == null) {
			mLocationTask = new LocationTask(context);
		}
		return mLocationTask;
	}

	public void setOnLocationGetListener(OnLocationGetListener onGetLocationListener) {
		mOnLocationGetListener = onGetLocationListener;
	}

	@SuppressLint("MissingPermission")
	public void startSingleLocate() {
		// Needs location permission at run time, or LocationManager throws SecurityException; the
		// callback runs on the main looper.
		mLocationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
	}

	@Override
	public void onLocationChanged(Location location) {
		PositionEntity entity = new PositionEntity();
		entity.latitue = location.getLatitude();
		entity.longitude = location.getLongitude();
		try {
			// Geocoding runs synchronously on the thread that delivers the fix, and only the first
			// match is used.
			List<Address> addresses = new Geocoder(mContext).getFromLocation(entity.latitue, entity.longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				entity.address = addresses.get(0).getAddressLine(0);
				entity.city = addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On IOException or no match, address and city stay unset and the entity is still
		// delivered with coordinates only.
		if (mOnLocationGetListener != null) {
			mOnLocationGetListener.onLocationGet(entity);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
