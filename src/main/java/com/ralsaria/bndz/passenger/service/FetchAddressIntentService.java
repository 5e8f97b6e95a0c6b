/*
 * Reverse-geocodes one coordinate per intent and reports back through the caller's ResultReceiver.
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, so the blocking
 * Geocoder call stays off the main thread.
 */
package com.ralsaria.bndz.passenger.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.ralsaria.bndz.passenger.entity.RgeoEntity;

import java.io.IOException;
import java.util.List;

/**
 * 逆地理编码：结果以 ResultReceiver 送回，0 为成功
 */
public class FetchAddressIntentService extends IntentService {
	public static final int SUCCESS_RESULT = 0;
	public static final int FAILURE_RESULT = 1;
	public static final String RECEIVER = "com.ralsaria.bndz.passenger.RECEIVER";
	public static final String RESULT_DATA_KEY = "com.ralsaria.bndz.passenger.ADDRESS";
	public static final String LATITUDE = "com.ralsaria.bndz.passenger.LOCATION_DATA_EXTRA_LATITUDE";
	public static final String LONGITUDE = "com.ralsaria.bndz.passenger.LOCATION_DATA_EXTRA_LONGITUDE";

	public FetchAddressIntentService() {
		super("FetchAddressIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The intent must carry a ResultReceiver under RECEIVER; both success and failure replies
		// go through it.
		ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
		// Missing coordinates default to 0, so an intent without them geocodes (0, 0).
		double lat = intent.getDoubleExtra(LATITUDE, 0);
		double lng = intent.getDoubleExtra(LONGITUDE, 0);
		List<Address> addresses = null;
		try {
			addresses = new Geocoder(this).getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A geocoder IOException and an empty match both end here, with FAILURE_RESULT and no
		// bundle.
		if (addresses == null || addresses.isEmpty()) {
			receiver.send(FAILURE_RESULT, null);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable(RESULT_DATA_KEY, new RgeoEntity.ResultsBean(addresses.get(0).getAddressLine(0), lat, lng));
		receiver.send(SUCCESS_RESULT, bundle);
	}
}
