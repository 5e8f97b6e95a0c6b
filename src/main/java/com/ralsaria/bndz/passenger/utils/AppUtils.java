/*
 * Stores the passenger's profile, login flag, token and an order delay value in preferences, and
 * defines folder paths on external storage. savePassengerInfo writes the profile through one
 * SharedPreferences editor with a single commit. The getters and the other savers go through
 * PrefUtils one key at a time. The same key constants are used on both paths, so a value saved
 * under a key is read back under that key. The storage paths are computed once, when the class is
 * first loaded.
 */
package com.ralsaria.bndz.passenger.utils;

import android.content.SharedPreferences;
import android.os.Environment;

import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.Passenger;

public class AppUtils {

	/**
	 * --------------------乘客信息存取--------- 
	 */
	private final static String TAG_PASSENGER_TRUE_NAME = "tag_driver_info_true_name"; //真实姓名
	/**
	 * These key strings are what is written to storage; changing one means values saved earlier
	 * are no longer found under the new key.
	 */
	private final static String TAG_PASSENGER_LOGIN_NAME = "tag_driver_info_login_name";//登录名
    private final static String TAG_PASSENGER_ID = "tag_driver_info_id";                //id
    private final static String TAG_PASSENGER_CID = "tag_driver_info_cid";
    private final static String TAG_PASSENGER_PWD = "tag_driver_info_pwd";              //登录密码
    private final static String TAG_PASSENGER_WEIXIN_QRCODE = "tag_driver_weixin_qrcode";  //微信二维码
    private final static String TAG_PASSENGER_ALIPAY_QRCODE = "tag_driver_alipay_qrcode";   //支付宝二维码
    /**
     * Public so other classes can read or write the login flag and token under the same keys.
     */
    public  static final String TAG_LOGIN_STATE = "tag_login_state";                 //登录状态
    public  static final String TAG_TOKEN       = "tag_token";                       //登录令牌
    private final static String TAG_OVER_ORDER_TIME_DELAY = "tag_over_order_time_delay";//订单的延时时间
    
    
    /**
     * 保存乘客信息
     * @param passenger
     */
    public static void savePassengerInfo(Passenger passenger) {
        SharedPreferences pref = MyApp.getPref();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(TAG_PASSENGER_ID, passenger.getId());
        editor.putInt(TAG_PASSENGER_CID, passenger.getCid());
        editor.putString(TAG_PASSENGER_TRUE_NAME, passenger.getTrue_name());
        editor.putString(TAG_PASSENGER_LOGIN_NAME, passenger.getAccount());
        editor.putString(TAG_PASSENGER_PWD, passenger.getPasswd());
        editor.putString(TAG_PASSENGER_WEIXIN_QRCODE, passenger.getWeixin_qrcode());
        editor.putString(TAG_PASSENGER_ALIPAY_QRCODE, passenger.getAlipay_qrcode());
        // commit writes synchronously, and all seven profile values are applied together in that
        // one write.
        editor.commit();
    }
    
    /**
     * 获取乘客信息
     * @return
     */
    public static Passenger getPassengerInfo() {
        // A new Passenger is rebuilt from stored values on each call, so changes to the returned
        // object are kept only if it is passed back to savePassengerInfo. Keys never saved yield
        // whatever PrefUtils returns for a missing key.
        Passenger d = new Passenger();
        // The id is read through getPassengerId, so both places use the same key.
        d.setId(getPassengerId());
        d.setAccount(PrefUtils.getString(TAG_PASSENGER_LOGIN_NAME));
        d.setCid(PrefUtils.getInt(TAG_PASSENGER_CID));
        d.setPasswd(PrefUtils.getString(TAG_PASSENGER_PWD));
        d.setWeixin_qrcode(PrefUtils.getString(TAG_PASSENGER_WEIXIN_QRCODE));
        d.setAlipay_qrcode(PrefUtils.getString(TAG_PASSENGER_ALIPAY_QRCODE));
        d.setTrue_name(PrefUtils.getString(TAG_PASSENGER_TRUE_NAME));
        return d;
    }
    
    /**
     * -----------------sharedpreference操作------------------------
     */
    
    /**
     * 获取登录状态
     * @return
     */
    public static boolean getLoginState() {
        return PrefUtils.getBoolean(TAG_LOGIN_STATE);
    }
    /**
     * 保存登录状态
     * @param isLogin
     */
    public static void saveLoginState(boolean isLogin) {
        PrefUtils.saveBoolean(TAG_LOGIN_STATE, isLogin);
    }
    
    /**
     * 获取登录令牌
     * @return
     */
    public static String getToken() {
    	return PrefUtils.getString(TAG_TOKEN);
    }
    
    /**
     * 保存登录令牌
     */
    public static void saveToken(String token) {
        PrefUtils.saveString(TAG_TOKEN, token);
    }
    
    /**
     * 获取乘客id
     * @return
     */
    public static int getPassengerId() {
        return PrefUtils.getInt(TAG_PASSENGER_ID);
    }
    
    /**
     * 保存司机订单系统的延时时间(按时完成时间)
     * @param delay
     */
    public static void saveTimeDelay1(int delay) {
    	// Stored as a plain int under its own key; getTimeDelay1 reads it back unchanged.
    	PrefUtils.saveInt(TAG_OVER_ORDER_TIME_DELAY,delay);
    }
    
    /**
     * 获取司机延时接单时间
     * @return
     */
    public static int getTimeDelay1() {
    	return PrefUtils.getInt(TAG_OVER_ORDER_TIME_DELAY);
    }
    
    
    /**
     * Built at class load from the external storage root, a slash, the app name from resources and
     * a trailing slash. MyApp.getContext() must return a context by the time AppUtils is first
     * used.
     */
    public final static String APP_PATH_ROOT = Environment.getExternalStorageDirectory() + "/" + MyApp.getContext().getResources().getString(R.string.app_name) + "/";
    /**
     * Subfolders are formed by appending to the root, which already ends in a slash; no directory
     * is created here.
     */
    public final static String APP_PATH_AUDIOS_FILE = APP_PATH_ROOT + "audios/";
    public final static String APP_PATH_APK_FILE = APP_PATH_ROOT + "apk/";
    
}
