/*
 * Splash screen that fetches the server configuration, blocks startup when a newer APK version
 * exists, and otherwise routes to MainActivity or InputPhoneActivity once at least loadTime
 * milliseconds have passed since construction. The config reply is stored in MyApp.configs and its
 * version code is compared with the installed one. A newer version shows a non-cancelable dialog
 * that downloads the APK and hands it to the system installer only if its package name and
 * signatures match this app. A stored token plus a saved passenger re-registers the JPush alias
 * and tag and goes straight to MainActivity. Network or parse failures end in a dialog that closes
 * the screen.
 */
package com.ralsaria.bndz.passenger.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.Configs;
import com.ralsaria.bndz.passenger.entity.Passenger;
import com.ralsaria.bndz.passenger.utils.AppUtils;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载界面
 * 检查本地是否有登录信息，自动登录
 */
public class LoadActivity extends BaseActivity {
	private Context ctx = null;
	/**
	 * Minimum splash duration in milliseconds, measured from startTime.
	 */
	private long loadTime = 3000;
	/**
	 * Set when the activity object is constructed, so the time spent on the config request counts
	 * toward loadTime.
	 */
	private long startTime = System.currentTimeMillis();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.act_load);
		// The callbacks below use ctx after the request returns, so it is assigned before any
		// request starts.
		ctx = this;
		if (!CommonUtils.checkNet(this)) {
			showDialogToClose("没有连接到网络");
		} else {
			checkUpdate();
		}
	}
	/** 检查更新*/
	private void checkUpdate() {
		String url = API.CONFIG_URL;
		Map<String, String> params = NetUtils.buildParams();

		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				showDialogToClose("网络异常，请重试");
			}
			@Override
			public void onResponse(String response) {
				CommonUtils.printLogToConsole("load:" + response);
				closeProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					// A reply without "success", or with unparseable JSON, is reported as a
					// network error rather than ignored.
					if (json.has("success")) {
						boolean success = json.getBoolean("success");
						if (success) {
							Configs c = new Gson().fromJson(json.getString("data"), Configs.class);
							configSetting(c);
						} else {
							showDialogToClose(json.getString("message"));
						}
					} else {
						showDialogToClose("网络异常，请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showDialogToClose("网络异常，请重试");
				}
			}
		}, params);
	}
	/** configs */
	protected void configSetting(Configs c) {
		MyApp.configs = c;
		// version validate
		boolean noNewVersion = validateVersion(c);
		// When an update is required, navigation stops here and the update dialog decides what
		// follows.
		if (noNewVersion) {
			showLoginActivity();
		}
	}
	/** validate */
	private boolean validateVersion(Configs c) {
		boolean isLatest = true;
		int appVersion = MyApp.getCurrentVersionCode();
		// Fallback used when the server value fails to parse, in which case any smaller installed
		// version code is treated as outdated and the update dialog appears.
		int newVersionCode = 999999999;
		try {
			newVersionCode = Integer.parseInt(c.getPassenger_apk_version());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// For example, installed code 12 with server "15" shows the dialog and returns false,
		// while server "12" returns true.
		if (appVersion < newVersionCode) {
			showUpdateDialog(c.getPassenger_apk_url());
			isLatest = false;
		}
		return isLatest;
	}
	
	/** 处理 延时加载 时间控制  */
	private void showLoginActivity() {
		long crtTime = System.currentTimeMillis();
		long outTime = crtTime - startTime;
		long delay = 0;
		// For example, if the config arrives 1200 ms after construction, delay is 1800 ms; if it
		// arrives after 3500 ms, delay stays 0 and navigation is posted right away.
		if (outTime < loadTime) {
			delay = loadTime - outTime;
		}
		// load
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				String token = MyApp.getToken();
				// Auto-login needs both a stored token and a saved passenger; if either is
				// missing, the user starts again at phone entry.
				if (token != null) {
					Passenger passenger = AppUtils.getPassengerInfo();
					if (passenger != null) {
						int uid = passenger.getId();
						int cid = passenger.getCid();
						setTag(cid);
						setAlias(uid);
						Intent intent = new Intent(ctx, MainActivity.class);
						startActivity(intent);
						finish();
						return;
					}
				}
				Intent intent = new Intent(ctx, InputPhoneActivity.class);
				startActivity(intent);
				finish();
			}
		}, delay);
	}
	
	/** JPush - tag */
	protected void setTag(final int cid) {
		Set<String> tags = new HashSet<String>();
		tags.add("p_" + cid);
		JPushInterface.setTags(ctx, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					CommonUtils.printLogToConsole("JPush: 设置 标签 成功 p_" + cid);
				} else {
					CommonUtils.printLogToConsole("JPush: 设置 标签 失败 code:" + code + "  === p_" + cid);
				}
			}
		});
	}
	
	protected void setAlias(final int id) {
		JPushInterface.setAlias(ctx, "p_" + id, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					CommonUtils.printLogToConsole("JPush: 设置别名成功p_" + id);
				} else {
					CommonUtils.printLogToConsole("JPush: 设置别名失败 code:" + code + "  === p_" + id);
				}
			}
		});
	}
	
	// 发现新版本
	private void showUpdateDialog(final String downloadUrl) {
		// Non-cancelable, so the user must pick a button; choosing cancel closes the splash
		// instead of continuing with the installed version.
		new AlertDialog.Builder(this).setMessage("检测到有新版本更新，请点击确定更新至最新版本，否则软件将不能正常运行").setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 进行APK下载动作
						showProgressDialog("正在下载更新文件");
						downApk(downloadUrl);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
	
	private void downApk(String downloadUrl) {
		// The file name carries the installed version code, so code 12 saves to "update12.apk" in
		// the APK directory.
		String savePath = AppUtils.APP_PATH_APK_FILE + "update" + MyApp.getCurrentVersionCode() + ".apk";
		OkHttpClientManager.downloadAsyn(downloadUrl, savePath, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				closeProgressDialog();
				showDialogToClose("网络异常，请重试");
			}
			@Override
			public void onResponse(String response) {
				closeProgressDialog();
				// A file that fails the package or signature check is deleted before the dialog,
				// so it is never handed to the installer.
				if (!isSignedLikeThisApp(response)) {
					new File(response).delete();
					showDialogToClose("更新文件校验失败，请重试");
					return;
				}
				// open the system installer for the downloaded APK
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(response)), "application/vnd.android.package-archive");
				startActivity(intent);
				finish();
			}
		});
	}
	
	/** 校验下载的APK与当前应用的包名和签名一致 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Rejects an archive that cannot be read, one without signatures, or one whose package
			// name differs from this app's.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares the signature lists element by element in order, so both must
			// carry the same signatures in the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told when this screen gains and loses the foreground.
		JPushInterface.onResume(ctx);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(ctx);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses return false without reaching the superclass handler; other keys fall
		// through to it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
