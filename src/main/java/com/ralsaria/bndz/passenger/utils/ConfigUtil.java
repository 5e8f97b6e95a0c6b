/*
 * Reads the app's version name and version code from the package manager using the application
 * context, and returns a device id from the telephony service. If the telephony id is empty, it
 * builds a time-based fallback instead.
 */
package com.ralsaria.bndz.passenger.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralsaria.bndz.passenger.MyApp;

public class ConfigUtil {

    public static String getAppVersionName() {
        try {
            String pkName = MyApp.getContext().getPackageName();
            return MyApp.getContext().getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
            // A failed lookup gives null rather than throwing, so callers must handle a missing
            // version name.
            return null;

        }
    }

    public static int getAppVersionCode() {
        try {
            String pkName = MyApp.getContext().getPackageName();
            return MyApp.getContext().getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
            // A failed lookup gives 0, so callers cannot tell it apart from a real version code of
            // 0.
            return 0;
        }
    }

    public static String getDeviceId() {
        String deviceid = ((TelephonyManager) MyApp.getContext().getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();
        if (TextUtils.isEmpty(deviceid)) {
            // Fallback id derived from the current hour
            String palyboothId = Long.toString(System.currentTimeMillis() / (60 * 60 * 1000));
            // Hours since the epoch are concatenated with themselves. For example, 480000 becomes
            // "480000480000", so the fallback id changes every hour.
            deviceid = palyboothId + palyboothId;
        }
        return deviceid;
    }
}
