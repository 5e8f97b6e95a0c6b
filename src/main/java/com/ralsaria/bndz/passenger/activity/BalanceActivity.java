/*
 * Shows the passenger's account balance and routes taps to recharge, the income and expense
 * history, or a withdrawal notice. onCreate binds the views once. onResume calls getData, which
 * posts to the passenger info URL and, on success, parses "data" into pInfo and shows the balance.
 * The click listener reads the same pInfo so it can pass the loaded balance on to
 * RechargeActivity.
 */
package com.ralsaria.bndz.passenger.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.CustomAPI;
import com.ralsaria.bndz.passenger.CustomMyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.PassengerInfo;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity{
	/**
	 * 上下文
	 */
	private Context ctx = null;
	
	/** 余额 */
	private TextView cashTv = null;
	
	/** 账户充值 */
	private LinearLayout rechargeLL = null;
	/** 在线充值 */
	private LinearLayout rechargeOnlineLL = null;
	/** 收支明细 */
	private RelativeLayout detailsRL = null;
	/** 提现 */
	private RelativeLayout extractCashRL = null;
	
	/** 乘客信息 */
	private PassengerInfo pInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_balance);
		ctx = this;
		
		initUI();
	}
	
	@Override
	protected void onResume() {
		// Fetching here rather than in onCreate reloads the balance every time the screen comes
		// back to the front, for example after RechargeActivity finishes.
		getData();
		super.onResume();
	}

	private void initUI() {
		((TextView)findViewById(R.id.nav_title_title)).setText(getString(R.string.wodeyue));
		findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		cashTv = (TextView)findViewById(R.id.act_balance_cash_tv);
		
		rechargeLL = (LinearLayout)findViewById(R.id.act_balance_recharge);
		
		detailsRL = (RelativeLayout)findViewById(R.id.act_balance_details);
		
		extractCashRL = (RelativeLayout)findViewById(R.id.act_balance_extract_cash);

		rechargeOnlineLL = (LinearLayout)findViewById(R.id.ll_recharge_online);
		
		// The online recharge row is hidden only for the "unngov" client id. With the id set in
		// CustomMyApp the row stays visible. It gets no click listener here.
		if(CustomMyApp.CID.equals("unngov")){
			rechargeOnlineLL.setVisibility(View.GONE);
		}
		
		// All three rows share one listener, which tells them apart by comparing view references.
		rechargeLL.setOnClickListener(onBtnClickListener);
		detailsRL.setOnClickListener(onBtnClickListener);
		extractCashRL.setOnClickListener(onBtnClickListener);
		
	}
	
	/** 联网获取乘客信息
	 */
	private void getData() {
		showProgressDialog();

		String url = CustomAPI.PASSENGER_INFO_URL;
		Map<String, String> params = NetUtils.buildParams();
		// The callback runs after the request completes. On error it only closes the progress
		// dialog, so cashTv keeps whatever text it had before.
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				closeProgressDialog();
			}

			@Override
			public void onResponse(String response) {
				closeProgressDialog();
				try {
					JSONObject json = new JSONObject(response);

					// A response without a "success" key is ignored silently. Malformed JSON is
					// caught below and only logged.
					if (json.has("success")) {
						boolean success = json.getBoolean("success");
						if (success) {
							Gson gson = new Gson();
							// pInfo is assigned only on a successful response. Otherwise it keeps
							// its previous value, which is null until the first successful load.
							pInfo = gson.fromJson(json.getString("data"),
									PassengerInfo.class);
							
							// The balance is concatenated directly with the unit string. For
							// example, a balance of 25.5 becomes "25.5" followed by the unit.
							cashTv.setText(pInfo.getBalance()+getString(R.string.yuan));
							
						} else {
							String message = json.getString("message");
							Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, params);
	}
	
	private View.OnClickListener onBtnClickListener = new View.OnClickListener() {
		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {
			if (v == rechargeLL) {
				Intent intent = new Intent(ctx, RechargeActivity.class);
				
				// The balance extra is added only after a successful load. Without it,
				// RechargeActivity reads its default of 0 and shows the zero-balance label.
				if(pInfo != null){
					intent.putExtra("balance", pInfo.getBalance());
				}
				
				startActivity(intent);
				
			} else if(v == detailsRL) {
				/** 收支明细 */
				startActivity(new Intent(ctx, RechargeHistoryActivity.class));
				
			} else if(v == extractCashRL) {
				/** 提现 */
				Toast.makeText(ctx, getString(R.string.BalanceAcyivity_zanweikaifang), Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
