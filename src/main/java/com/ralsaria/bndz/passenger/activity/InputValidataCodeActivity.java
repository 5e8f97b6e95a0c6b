/*
 * Second step of phone sign-in: the user types a four-digit code into four one-character fields,
 * and submitting it exchanges the phone and code for a token and a passenger record, which are
 * stored before MainActivity opens. A one-second Timer counts the field time down from
 * COUNTDOWN_SECONDS on the UI thread and writes the remaining seconds into alertTv. Tapping
 * alertTv requests a new code only once time has reached zero, and a confirmed resend resets time
 * and starts a fresh Timer. onDestroy cancels the Timer held in timer. After sign-in the passenger
 * is registered with JPush under an alias and a tag built from its ids.
 */
package com.ralsaria.bndz.passenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.Passenger;
import com.ralsaria.bndz.passenger.utils.AppUtils;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二阶段  
 * 1.输入验证码
 * 2.提交
 * 3.正常 进入主界面
 *
 */
public class InputValidataCodeActivity extends BaseActivity{
	/**
	 * Phone number passed in by the previous screen under the "phone" extra; it labels the screen
	 * and is sent with both requests.
	 */
	private String phone = "";
	private TextView phoneTv = null;
	private TextView alertTv = null;
	private TextView nextTv = null;
	private EditText et1 = null;
	private EditText et2 = null;
	private EditText et3 = null;
	private EditText et4 = null;
	/**
	 * Holds the most recently started countdown; each call to timer() replaces it, and onDestroy
	 * cancels whichever one it holds.
	 */
	private Timer timer;
	/**
	 * Seconds left before a resend is allowed; ticks and getCodeToNext change it on the UI thread,
	 * and it ends at -1 once the countdown stops.
	 */
	private int time=COUNTDOWN_SECONDS;
	private static final int COUNTDOWN_SECONDS = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_inputcode);
		phone = this.getIntent().getStringExtra("phone");
		initUI();
		// Starting the countdown here keeps getCode from requesting another code until time
		// reaches zero.
		timer();
	}
	private void initUI() {
		phoneTv = (TextView) findViewById(R.id.act_input_validatacode_phone);
		phoneTv.setText(phone);
		alertTv = (TextView) findViewById(R.id.act_input_validatacode_alert);
		nextTv = (TextView) findViewById(R.id.act_inputcode_btn);
		et1 = (EditText) findViewById(R.id.act_inputvalidatacode_et1);
		et2 = (EditText) findViewById(R.id.act_inputvalidatacode_et2);
		et3 = (EditText) findViewById(R.id.act_inputvalidatacode_et3);
		et4 = (EditText) findViewById(R.id.act_inputvalidatacode_et4);
		/* title back */
		findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputValidataCodeActivity.this.finish();
			}
		});
		/* 重新发送验证码 */
		alertTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getCode();
			}
		});
		/* 下一步 */
		nextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String c1 = et1.getText().toString();
				String c2 = et2.getText().toString();
				String c3 = et3.getText().toString();
				String c4 = et4.getText().toString();
				// Each field must hold at least one character; for example "1", "2", "", "4" shows
				// the toast and sends nothing.
				if (c1.length() == 0 || c2.length() == 0 || c3.length() == 0 || c4.length() == 0) {
					Toast.makeText(ctx, "请输入完整验证码", Toast.LENGTH_SHORT).show();
				} else {
					// Digits are joined in field order, so "1", "2", "3", "4" is submitted as
					// "1234".
					submitCode2Regist(phone, c1 + c2 + c3 + c4);
				}
			}
		});
		
		// 验证码的输入监控
		/* ET1 */
		et1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count == 1 means one character was inserted in this change, and the length check
				// moves focus only when the field then holds exactly that one character, so
				// deletions and multi-character pastes leave focus where it is.
				if (count == 1) {
					int length = s.toString().length();
					if (length == 1) {
						et2.requestFocus();
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		/* ET2 */
		et2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (count == 1) {
					int length = s.toString().length();
					if (length == 1) {
						et3.requestFocus();
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		/* ET3 */
		et3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (count == 1) {
					int length = s.toString().length();
					if (length == 1) {
						et4.requestFocus();
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		/* ET4 */
		et4.addTextChangedListener(new TextWatcher() {
			// The last field has no successor, so its watcher does nothing and the user submits
			// with the next button.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	private void timer() {
		timer = new Timer();
		// The first tick runs one second after scheduling and then repeats every second; the body
		// is posted to the UI thread because a TimerTask runs on the Timer's own thread, and
		// Android views may only be touched on the UI thread.
		timer.schedule(new TimerTask() {
			public void run() {
				InputValidataCodeActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						time--;
						alertTv.setText(time + " 秒后重新获取验证码");
						// Starting from 60, the label reads 59 down to 0 over sixty ticks; the
						// sixty-first tick takes time to -1, stops the timer and swaps the label
						// for the tap-to-fetch prompt.
						if (time < 0) {
							timer.cancel();
							alertTv.setText("点击这里获取验证码");
						}
					}
				});
			}
		}, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so that no further ticks post to this finished activity's views.
		timer.cancel();
		super.onDestroy();
	}

	protected void submitCode2Regist(String phone, String code) {
		if (!CommonUtils.checkNet(this)) {
			Toast.makeText(this, "网络已断开，请检查您的网络", Toast.LENGTH_LONG).show();
		} else if (!CommonUtils.checkGPS(ctx)) {
			// With a network present, sign-in still requires GPS; without it this dialog offers
			// the location settings and nothing is sent.
			new AlertDialog.Builder(ctx).setMessage("您未开启GPS定位，请先开启GPS，否则您将无法正常使用。")
					.setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommonUtils.openGpsSetting(ctx);
						}
					}).setNegativeButton("取消", null).show();
		} else {
			showProgressDialog();
			String url = API.GET_TOKEN_URL;
			Map<String, String> params = NetUtils.buildParams();
			params.put("phone", phone);
			params.put("check_code", code);
			OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					e.printStackTrace();
					closeProgressDialog();
					Toast.makeText(ctx, "网络异常，请重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response) {
					// the response carries the login token, so it is not logged
					CommonUtils.printLogToConsole("token：received");
					closeProgressDialog();
					try {
						JSONObject json = new JSONObject(response);
						// A response with no "success" key is ignored once the progress dialog
						// closes, and a malformed body only prints its stack trace.
						if (json.has("success")) {
							boolean success = json.getBoolean("success");
							if (success) {
								// "data" is read as a string and parsed again, so it must hold an
								// object with "passenger" and "token" fields.
								JSONObject dataObj = new JSONObject(json.getString("data"));
								Passenger psg = new Gson().fromJson(dataObj.getString("passenger"), Passenger.class);
								String token = dataObj.getString("token");
								// JPush registration is asynchronous; its results are only logged
								// and do not hold back saving the token or opening MainActivity.
								setAlias(psg.getId());
								setTag(psg.getCid());

								// set token
								MyApp.setToken(token);
								// save passenger info
								AppUtils.savePassengerInfo(psg);
								// jump to next activity
								Intent intent = new Intent(ctx, MainActivity.class);
								startActivity(intent);
								// Finishing removes this screen from the back stack, so pressing
								// back in MainActivity does not return to code entry.
								finish();
							} else {
								showDialogFromBase(json.getString("message"), false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, params);
		}
	}

	/** JPush - tag */
	protected void setTag(final int cid) {
		Set<String> tags = new HashSet<String>();
		// The tag is the cid prefixed with "p_", so cid 3 gives the tag "p_3"; the set holds only
		// that one tag.
		tags.add("p_" + cid);
		JPushInterface.setTags(ctx, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// A result code of 0 is logged as success; any other code is logged together with
				// the tag.
				if (code == 0) {
					CommonUtils.printLogToConsole("JPush: 设置 标签 成功 p_" + cid);
				} else {
					CommonUtils.printLogToConsole("JPush: 设置 标签 失败 code:" + code + "  === p_" + cid);
				}
			}
		});
	}
	
	/** JPush - alias */
	protected void setAlias(final int id) {
		// The alias is the passenger id prefixed with "p_", so id 42 gives "p_42".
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

	protected void getCode() {
		// Taps during the countdown are ignored; once time is 0 or below, a new code is requested.
		if (time <= 0) {
			getCodeToNext(phone);
		}
	}
	protected void getCodeToNext(String phone) {
		if (!CommonUtils.checkNet(this)) {
			Toast.makeText(this, "网络已断开，请检查您的网络", Toast.LENGTH_LONG).show();
		} else {
			showProgressDialog();
			String url = API.GET_CHECK_CODE_URL;
			Map<String, String> params = NetUtils.buildParams();
			params.put("phone", phone);
			OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					e.printStackTrace();
					closeProgressDialog();
					Toast.makeText(ctx, "网络异常，请重试", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onResponse(String response) {
					CommonUtils.printLogToConsole("validate code：" + response);
					closeProgressDialog();
					try {
						JSONObject json = new JSONObject(response);
						if (json.has("success")) {
							boolean success = json.getBoolean("success");
							if (success) {
								Toast.makeText(ctx, "验证码发送成功", Toast.LENGTH_SHORT).show();
								// Only a confirmed send restarts the countdown from
								// COUNTDOWN_SECONDS, and the label is written at once so it does
								// not wait a second for the first tick.
								time = COUNTDOWN_SECONDS;
								alertTv.setText(time + " 秒后重新获取验证码");
								timer();
							} else {
								showDialogFromBase(json.getString("message"), false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, params);
		}
	}
}
