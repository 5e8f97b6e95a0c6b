/*
 * Thin typed wrappers over MyApp.getPref(); a missing key reads as null, -1 or false.
 */
package com.ralsaria.bndz.passenger.utils;

import com.ralsaria.bndz.passenger.MyApp;

/**
 * 读写 MyApp.getPref()，与 AppUtils.savePassengerInfo 同一份配置
 */
public class PrefUtils {

	public static String getString(String key) {
		return MyApp.getPref().getString(key, null);
	}

	public static int getInt(String key) {
		// A stored -1 and a missing key read the same.
		return MyApp.getPref().getInt(key, -1);
	}

	public static boolean getBoolean(String key) {
		return MyApp.getPref().getBoolean(key, false);
	}

	public static void saveString(String key, String value) {
		// commit writes synchronously and blocks until the write is done, unlike apply.
		MyApp.getPref().edit().putString(key, value).commit();
	}

	public static void saveInt(String key, int value) {
		MyApp.getPref().edit().putInt(key, value).commit();
	}

	public static void saveBoolean(String key, boolean value) {
		MyApp.getPref().edit().putBoolean(key, value).commit();
	}
}
