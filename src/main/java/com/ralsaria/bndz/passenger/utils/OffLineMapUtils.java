/*
 * Finds the offline map cache folder amapsdk/offlineMap under external storage, creating it if
 * needed. It returns the path with a trailing slash, or an empty string when storage is not
 * mounted.
 */
package com.ralsaria.bndz.passenger.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {

	/**
	 * 获取SD卡缓存地址
	 * 
	 * @param context 上下文
	 * @return 地址
	 */
	public static String getSdCacheDir(Context context) {
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        File fExternalStorageDirectory = Environment.getExternalStorageDirectory();
	        File autonaviDir = new File(fExternalStorageDirectory, "amapsdk");
	        if (!autonaviDir.exists()) {
	            // mkdir creates only one level, so the parent folder is made before offlineMap;
	            // the result is not checked.
	            autonaviDir.mkdir();
	        }
	        File minimapDir = new File(autonaviDir, "offlineMap");
	        if (!minimapDir.exists()) {
	            minimapDir.mkdir();
	        }
	        String dir = minimapDir.toString() + "/";
	        return dir;
	    } else {
	        return "";
	    }
	}
}
