/*
 * Builds the common parameters sent with requests, and reports whether the active network is
 * connected and whether it is mobile data. Both checks read the active network from
 * ConnectivityManager, and a missing active network counts as not connected.
 */
package com.ralsaria.bndz.passenger.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsaria.bndz.passenger.MyApp;

import java.util.HashMap;
import java.util.Map;

public class NetUtils {

    /**
     * 创建公共参数
     * @return
     */
    public static Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();

        String token = MyApp.getToken();
        // The token is left out when it is null or empty, so no empty token key is sent.
        if(token != null&&!token.equals("")){
        	params.put("token", token);
        }
        
        // The version code is turned into a string by concatenating it with "".
        params.put("crt_version", MyApp.getCurrentVersionCode() + "");
        params.put("cid", MyApp.CID);

        return params;
    }
	
	/**
	 * 判断网络连接是否存在
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isConnected(Context ctx) {

		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();

		return (info != null && info.isConnected());
	}

	/**
	 * 判断是否是移动网络
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isMobileNet(Context ctx) {

		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();

		// Wi-Fi and other non-mobile connections return false even when they are connected.
		return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
	}

}
