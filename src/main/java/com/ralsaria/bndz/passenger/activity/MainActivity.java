/*
 * Main screen after login; it also keeps one shared GoogleLocationService in a static field.
 */
package com.ralsaria.bndz.passenger.activity;

import android.os.Bundle;

import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.service.GoogleLocationService;

/**
 * 登录后的主界面
 */
public class MainActivity extends BaseActivity {
	private static GoogleLocationService googleLocationService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	/** 位置服务（非高德地图时使用） */
	public static GoogleLocationService getGoogleLocationService() {
		// The first call creates the service with MyApp.getContext(); later calls return that same
		// instance.
		if (googleLocationService == null) {
			googleLocationService = new GoogleLocationService(MyApp.getContext());
		}
		return googleLocationService;
	}
}
