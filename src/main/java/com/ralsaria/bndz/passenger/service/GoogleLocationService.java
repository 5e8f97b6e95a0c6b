/*
 * Streams GPS fixes into a local broadcast. After requestLocationUpdates, each fix is sent as
 * ACTION_LOCATION_BROADCAST with the Location under EXTRA_LOCATION, and only receivers inside this
 * app get it.
 */
package com.ralsaria.bndz.passenger.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 非高德地图时的定位：每个位置以本地广播发出
 */
public class GoogleLocationService implements LocationListener {
	public static final String ACTION_LOCATION_BROADCAST = "com.ralsaria.bndz.passenger.service.broadcast";
	public static final String EXTRA_LOCATION = "com.ralsaria.bndz.passenger.service.location.google";
	private final Context context;

	public GoogleLocationService(Context context) {
		this.context = context;
	}

	@SuppressLint("MissingPermission")
	public void requestLocationUpdates() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Asks for at most one fix every 5000 ms and only after 10 m of movement, with callbacks
		// on the main looper; location permission is needed at run time.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this, Looper.getMainLooper());
	}

	@Override
	public void onLocationChanged(Location location) {
		Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
		// Location is Parcelable, so the whole object travels in the extra.
		intent.putExtra(EXTRA_LOCATION, location);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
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
