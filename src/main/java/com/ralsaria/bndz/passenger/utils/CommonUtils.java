/*
 * Stateless static helpers for device and string chores. Some wake the screen, check network and
 * GPS, or open the location settings. Others format the current date and weekday, delete file
 * trees, shorten text and order numbers, parse simple values, and derive a hashed device
 * identifier. Device-facing helpers get system services either from MyApp's context or from a
 * context passed in.
 */
package com.ralsaria.bndz.passenger.utils;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralsaria.bndz.passenger.MyApp;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtils {

	/**
	 * 点亮屏幕并解锁
	 */
	public static void openLock() {
		PowerManager pm = (PowerManager) MyApp.getContext().getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
		// SCREEN_DIM_WAKE_LOCK keeps it at least dimly lit while the lock is held.
		PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");// 点亮屏幕
		// 开始保持屏幕亮
		mWakeLock.acquire();
		KeyguardManager mKeyguardManager = (KeyguardManager) MyApp.getContext().getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock keyguardLock = mKeyguardManager.newKeyguardLock("unLock");
		keyguardLock.disableKeyguard();
		// 恢复键盘锁
		keyguardLock.reenableKeyguard();
		// The wake lock is released before returning, so it is not held past this call.
		mWakeLock.release();
	}

	/**
	 * Returns true only when there is an active network that reports itself available. A null
	 * manager or no active network yields false.
	 */
	public static boolean checkNet(Context act) {
		boolean netState = false;
		ConnectivityManager connectivity = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()) {
				netState = true;
			}
		}
		return netState;
	}

	public static boolean checkGPS(Context act) {
		LocationManager alm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network-based location being on does not count.
		if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	public static void openGpsSetting(Context act) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the settings screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			act.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// If there is no location settings screen, the general settings screen is tried; a
			// failure there is ignored.
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				act.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @return 格式为yyyy/MM/dd
	 */
	public static String getCrrentDay() {
		// A new formatter is made on each call, using the default locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String dataString = simpleDateFormat.format(new Date());
		return dataString;
	}

	public static String getCrrentWeek() {
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the switch maps each
		// value to its Chinese weekday name.
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String string = null;
		switch (week) {
		case 1:
			string = "星期日";
			break;
		case 2:
			string = "星期一";
			break;
		case 3:
			string = "星期二";
			break;
		case 4:
			string = "星期三";
			break;
		case 5:
			string = "星期四";
			break;
		case 6:
			string = "星期五";
			break;
		case 7:
			string = "星期六";
			break;
		}
		return string;
	}
	
	/**
	 * 递归删除文件夹/文件
	 * @param file
	 */
	public static void deleteAllAudios(File file) {
		// Works depth-first, deleting children before their directory so that the directory is
		// empty when deleted. A path that does not exist is left alone, and the results of delete
		// are not checked.
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] childFile = file.listFiles(); // 声明目录下所有的文件 files[];
				// listFiles returns null when the directory cannot be read.
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) { // 遍历目录下所有的文件
					deleteAllAudios(f); // 把每个文件用这个方法进行迭代
				}
				file.delete();
			}
		}
	}
	
	/**
	 * 过滤掉括号
	 * @param str
	 * @return
	 */
	public static String filterBracket(String str) {
		// Cuts from the last "(" to the end. For example, "Ab(c)" has its "(" at index 2, which
		// gives "Ab". Null input, strings under 3 characters, or a "(" at index 0 or 1 are
		// returned unchanged.
		if (str != null && str.length() >= 3) {
			int idx = str.lastIndexOf("(");
			if (idx > 1) {
				return str.substring(0, idx);
			}

		}

		return str;
	}

	/**
	 * 获取牛马
	 * @return
	 */
	public static String getNiuMa() {
		// Takes parts of the device id, subscriber id, SIM serial, Build.SERIAL and Build.MODEL,
		// joins each with the fixed NiuMa string, hashes the result, splices NiuMa into that hash
		// and hashes again. Fixed fallback strings are used when the device or subscriber id is
		// null.
		String NiuMa = "acmecab888";
		TelephonyManager telephonemanage = (TelephonyManager) MyApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String 设备识别号  = telephonemanage.getDeviceId();                                                               //设备识别号
		if (null == 设备识别号) {
			设备识别号 = "nidaye!@#$%^&*()";
		}
		// Drops the first 5 and last 3 characters of the id before prefixing NiuMa.
		设备识别号 = NiuMa + 设备识别号.substring(5, 设备识别号.length() - 3);                     
		String simNo = telephonemanage.getSubscriberId();                                                                //卡识别号
		String 卡识别号;
		if (null != simNo) {
			 卡识别号 = simNo.substring(3, simNo.length() - 2) + NiuMa;
		} else {
			 卡识别号 = "nidaye!@#$%^&*()";
		}
		// The SIM serial is read only when a subscriber id exists; otherwise the fixed string is
		// used.
		String 卡串号  = (null != simNo) ? telephonemanage.getSimSerialNumber() : "+_)(*&^%$#@!nidaye!"; //卡串号
		 卡串号 = NiuMa + 卡串号.substring(8, 卡串号.length() - 4);
		String 设备串号  = Build.SERIAL;                                                                                  //设备串号
		设备串号 = 设备串号.substring(2, 设备串号.length() - 1) + NiuMa;
		String 设备型号  = Build.MODEL;
		设备型号 = NiuMa + 设备型号;                                                                                      //设备型号
		String 牛逼  = 设备识别号 + 卡识别号 + 卡串号 + 设备串号 + 设备型号;
		String MD5_result = MD5(牛逼);
		// The result is the first 12 hex characters, then NiuMa, then the hash from index 9 on.
		// Characters 9 to 11 therefore appear twice.
		MD5_result = MD5_result.substring(0, 12) + NiuMa + MD5_result.substring(9);
		// The second hash gives 32 uppercase hex characters.
		return MD5(MD5_result); // 转为32位MD5
	}

	/**
	 * Hashes the string's bytes in the platform default charset and writes each of the 16 digest
	 * bytes as two uppercase hex digits. It returns null if any exception occurs.
	 */
	private final static String MD5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, and the mask keeps only its high nibble. For
				// example, byte 0xA7 (-89) gives 'A' here and '7' on the next line.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据订单号处理订单别名
	 * 
	 * @param oldalias
	 * @return
	 */
	public static String getOrderNoAlias(String oldalias) {
		String tag = "";
		// replace removes every "L" in the string, not only the leading one.
		if (oldalias.startsWith("L")) {
			oldalias = oldalias.replace("L", "");
		}
		// Keeps the first 8 and last 4 characters. For example, "AB12345678WXYZ" becomes "流水号
		// No.AB123456WXYZ". The number must have at least 8 characters once the L's are removed.
		String start = oldalias.substring(0, 8);
		String end = oldalias.substring(oldalias.length() - 4);

		tag = "流水号 No." + start + end;
		return tag;
	}
	
	public static void printLogToConsole(boolean isShow, String log){
	}
	
	public static void printLogToConsole(String log){
	}
	
	/**
	 * Null or non-numeric input yields 0. For example, "12a" gives 0 and "-7" gives -7.
	 */
	public static int string2int(String str) {
    	int code = 0;
    	if (str != null) {
	    	try {
	    		code = Integer.parseInt(str);
	    	} catch ( NumberFormatException e ) {
	    		
	    	}
    	}
    	return code;
    }
    
    public static boolean string2boolean(String str) {
    	// Only the exact string "1" is true; "true" and null are false.
    	return str == null ? false : str.equals("1");
    }
}
