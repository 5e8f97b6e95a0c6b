/*
 * Opens the system details page for this app, where its permissions can be changed.
 */
package com.ralsaria.bndz.passenger.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralsaria.bndz.passenger.MyApp;

public class PermissionUtil {

	/** 打开本应用的设置页面 */
	public static void showPermissionSettingView() {
		Context context = MyApp.getContext();
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
		// Lets the start work even when MyApp.getContext() is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
