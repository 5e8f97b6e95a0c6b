/*
 * Sets up process-wide state when the Android app starts. onCreate stores the application as a
 * static context, configures logging, reads the version code and initialises push. Static helpers
 * then serve the rest of the app. getPref lazily opens a private preferences file and reads ctx,
 * so it relies on onCreate having run first. Token reads and writes are passed straight through to
 * AppUtils.
 */
package com.ralsaria.bndz.passenger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.ralsaria.bndz.passenger.entity.Configs;
import com.ralsaria.bndz.passenger.utils.AppUtils;
import com.ralsaria.bndz.passenger.utils.log.ConfigureLog4J;

public class MyApp extends Application {
    private static Context ctx = null;
    private static final String PREF_FILE_NAME = "perform_pref";
    private static SharedPreferences pref = null;


    public static final String CID = "uwyc";

    //地图：本版本为高德地图；UES_MAP 为保存所选地图的配置键
    public static final String A_MAP = "a_map";
    public static final String MAP = A_MAP;
    public static final String UES_MAP = "ues_map";

    //控制是否开启打印信息
    //TODO:运行时，此参数一定要赋值为false
    public static final boolean DEBUG_APP_ON = false;

    //控制是否开启网络状态监听
    public static final boolean DEBUG_NET_STATE = true;

    /**
     * Stays 0 if the package lookup in onCreate fails, because the exception is only printed.
     */
    private static int currentVersionCode;

    public static Configs configs = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because getContext and getPref both read this field and getPref would
        // fail while it is still null.
        ctx = this;
        ConfigureLog4J.configure();
        try {
            currentVersionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //极光推送
        JPushInterface.setDebugMode(false); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);

    }

    public static Context getContext() {
        return ctx;
    }

    //获取配置文件信息
    public static SharedPreferences getPref() {
        if (null == pref) {
            // Opened on first use and cached in the static field, so later calls return the same
            // instance.
            pref = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        }
        return pref;
    }

    //获取Token
    public static String getToken() {
        return AppUtils.getToken();
    }

    //保存Token
    public static void setToken(String token) {
        AppUtils.saveToken(token);
    }

    //获取当前版本号
    public static int getCurrentVersionCode() {
        return currentVersionCode;
    }
}
