/*
 * First login step: reads a phone number, posts it to the check-code endpoint, and on success
 * opens the code screen with the number in the "phone" extra. The progress dialog from
 * BaseActivity covers the request. OkHttpClientManager runs the reply callbacks on the main
 * thread, so they touch views and dialogs directly.
 */
package com.ralsaria.bndz.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一阶段：输入手机号，获取验证码
 */
public class InputPhoneActivity extends BaseActivity {
	private EditText phoneEt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_inputphone);
		((TextView) findViewById(R.id.nav_title_title)).setText("手机号登录");
		findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneEt = (EditText) findViewById(R.id.act_inputphone_et);
		findViewById(R.id.act_inputphone_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input of only spaces counts as empty and shows a
				// toast instead of sending a request.
				String phone = phoneEt.getText().toString().trim();
				if (phone.length() == 0) {
					Toast.makeText(ctx, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else {
					getCode(phone);
				}
			}
		});
	}

	private void getCode(final String phone) {
		showProgressDialog();
		// NetUtils.buildParams supplies the shared fields; only the phone is added here.
		Map<String, String> params = NetUtils.buildParams();
		params.put("phone", phone);
		OkHttpClientManager.postAsyn(API.GET_CHECK_CODE_URL, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				closeProgressDialog();
				Toast.makeText(ctx, "网络异常，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				// Closed before parsing, so the dialog goes away even if the reply is not valid
				// JSON.
				closeProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					if (json.getBoolean("success")) {
						Intent intent = new Intent(ctx, InputValidataCodeActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
					} else {
						// Passing false keeps this screen open so the user can correct the number
						// and retry.
						showDialogFromBase(json.getString("message"), false);
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the user sees nothing more.
					e.printStackTrace();
				}
			}
		}, params);
	}
}
