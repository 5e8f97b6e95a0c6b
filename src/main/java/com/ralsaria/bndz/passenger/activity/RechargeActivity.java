/*
 * Lets the user pick one of six preset amounts and pay it through WeChat using an order created by
 * the server. The view id arrays and moneys are parallel, indexed 0 to 5. Each amount row's tag
 * holds its index. Selecting a row copies that index into the submit button's tag, and submit
 * reads it to find the amount. Submit asks for confirmation, then createRechargeOrder posts the
 * amount with method "wx", builds a PaymentInfo from the response and starts WXEntryActivity for
 * result with code 201. onActivityResult closes the screen on RESULT_OK.
 */
package com.ralsaria.bndz.passenger.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.PaymentInfo;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.ralsaria.bndz.passenger.wxapi.WXEntryActivity;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity{
	/**
	 * 上下文
	 */
	private Context ctx = null;
	
	/** 金额按钮 */
	private int[] moneyBtns = {R.id.act_recharge_1_ll, 
							R.id.act_recharge_2_ll, 
							R.id.act_recharge_3_ll, 
							R.id.act_recharge_4_ll, 
							R.id.act_recharge_5_ll, 
							R.id.act_recharge_6_ll};
	
	/** 金额 */
	private int[] moneyTvs = {R.id.act_recharge_1, 
							R.id.act_recharge_2, 
							R.id.act_recharge_3, 
							R.id.act_recharge_4, 
							R.id.act_recharge_5, 
							R.id.act_recharge_6};
	/** 金额(副标题) */
	private int[] moneySubTvs = {R.id.act_recharge_1_sub, 
							R.id.act_recharge_2_sub, 
							R.id.act_recharge_3_sub, 
							R.id.act_recharge_4_sub, 
							R.id.act_recharge_5_sub, 
							R.id.act_recharge_6_sub};
	
	/** 设置的金额 */
	private double[] moneys = {0.01, 100, 300, 500, 1000, 3000};

	/** 余额 */
	private TextView balanceTv = null;
	
	/** 金额按钮 */
	private LinearLayout money1Btn = null;
	private LinearLayout money2Btn = null;
	private LinearLayout money3Btn = null;
	private LinearLayout money4Btn = null;
	private LinearLayout money5Btn = null;
	private LinearLayout money6Btn = null;
	
	/** 立即充值按钮 */
	private Button submitBtn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recharge);
		ctx = this;
		
		initUI();
		// initMoneys must follow initUI, because it tags the button fields and sets the submit
		// label, and those fields are null before initUI runs.
		initMoneys();
		
		double balance = getIntent().getDoubleExtra("balance", 0);
		// An exact 0 covers both a real zero balance and a missing extra. In both cases only the
		// unit label is shown.
		if(balance == 0){
			balanceTv.setText(getString(R.string.RechargeActivity_yuan));
		}else{
			// For example, a balance of 12.5 displays as "￥ 12.5" followed by the unit.
			balanceTv.setText("￥ "+balance+getString(R.string.RechargeActivity_yuan));
		}
	}

	@Override
	protected void onResume() {
		getData();
		super.onResume();
	}

	private void getData() {
		
	}

	private void initUI() {
		((TextView)findViewById(R.id.nav_title_title)).setText(getString(R.string.zaixianchongzhi));
		findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		balanceTv = (TextView)findViewById(R.id.act_recharge_balance);
		
		money1Btn = (LinearLayout)findViewById(moneyBtns[0]);
		money2Btn = (LinearLayout)findViewById(moneyBtns[1]);
		money3Btn = (LinearLayout)findViewById(moneyBtns[2]);
		money4Btn = (LinearLayout)findViewById(moneyBtns[3]);
		money5Btn = (LinearLayout)findViewById(moneyBtns[4]);
		money6Btn = (LinearLayout)findViewById(moneyBtns[5]);
		
		submitBtn = (Button)findViewById(R.id.act_recharge_submit_btn);
		
		money1Btn.setOnClickListener(onBtnClickListener);
		money2Btn.setOnClickListener(onBtnClickListener);
		money3Btn.setOnClickListener(onBtnClickListener);
		money4Btn.setOnClickListener(onBtnClickListener);
		money5Btn.setOnClickListener(onBtnClickListener);
		money6Btn.setOnClickListener(onBtnClickListener);
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the last selected index. initMoneys sets it to 0, so submitting
				// without tapping a row charges moneys[0].
				final double rechargeMoney = moneys[((Integer)v.getTag())];
				new AlertDialog.Builder(ctx)
						.setCancelable(false)
						.setMessage(getString(R.string.chongzhijine)+rechargeMoney+getString(R.string.RechargeActivity_yuan))
						.setPositiveButton(getString(R.string.querenhongzhi), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The order is created only from the confirm button. The null
								// negative listener just dismisses the dialog.
								createRechargeOrder(rechargeMoney);
							}
						})
						.setNegativeButton(getString(R.string.quxiao), null)
						.show();
			}
		});
		
	}
	

	private void createRechargeOrder(double amount) {
		showProgressDialog(getString(R.string.zhengzaichuangjiandingdan));
		
		String url = API.RECHARGE_URL;
		
		Map<String, String> params = NetUtils.buildParams();
		
		// The double is turned into text by concatenation: 100 becomes "100.0" and 0.01 becomes
		// "0.01".
		params.put("amount", ""+amount);
		params.put("method", "wx");
		
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				closeProgressDialog();

				// Unlike a bad response, a network failure shows a dialog with a close action
				// rather than a toast.
				showDialogToClose(getString(R.string.RechargeActivity_huoqushujushibai));			
			}

			@Override
			public void onResponse(String response) {
				closeProgressDialog();
				
				try {
					JSONObject json = new JSONObject(response);

					if (json.has("success")) {
						boolean success = json.getBoolean("success");
						if (success) {
							
							// The data field is read as a string and parsed again as a nested JSON
							// object.
							JSONObject dataJson = new JSONObject(json.getString("data"));
							
							PaymentInfo pInfo = new PaymentInfo();
							
							// If any of the seven payment fields is missing, the toast is shown
							// and nothing is launched.
							try{
						    	pInfo.setPackageStr(dataJson.getString("package"));
						    	pInfo.setAppId(dataJson.getString("appid"));
						    	pInfo.setSign(dataJson.getString("sign"));
						    	pInfo.setPartnerId(dataJson.getString("partnerid"));
						    	pInfo.setPrepayId(dataJson.getString("prepayid"));
						    	pInfo.setNonceStr(dataJson.getString("noncestr"));
						    	pInfo.setTimestamp(dataJson.getString("timestamp"));
						    }catch(JSONException e){
						    	Toast.makeText(ctx, getString(R.string.RechargeActivity_huoquzhifuxinxiyichang), Toast.LENGTH_SHORT).show();
						    	return;
						    }
							
						    Intent intent = new Intent(ctx, WXEntryActivity.class);
							intent.putExtra("actionType", 1020);
							intent.putExtra("paymentInfo", pInfo);
							// Request code 201 is what onActivityResult uses to recognise the
							// payment result.
							startActivityForResult(intent, 201);
							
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
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Other request codes are ignored. For 201, RESULT_OK (set only for a paid order) is taken
    	// as success and closes the screen; anything else keeps it open.
    	if(requestCode == 201){
    		if(resultCode == RESULT_OK){
    			Toast.makeText(ctx, getString(R.string.chongzhichenggong), Toast.LENGTH_SHORT).show();
    			finish();
    		}else{
    			Toast.makeText(ctx, getString(R.string.chongzhishibai), Toast.LENGTH_SHORT).show();
    		}
    	}
	}

	/**
	 * Updates the button label and stores the index in the tag. The tag is the only record of
	 * which amount is selected.
	 */
	protected void setSubmitBtnText(Integer index) {
		submitBtn.setText(getString(R.string.lijichongzhi)+moneys[index]+getString(R.string.RechargeActivity_yuan));
		submitBtn.setTag(index);
	}

	/** 初始化金额 */
	private void initMoneys() {
		money1Btn.setTag(0);
		money2Btn.setTag(1);
		money3Btn.setTag(2);
		money4Btn.setTag(3);
		money5Btn.setTag(4);
		money6Btn.setTag(5);
		
		// All six subtitle views get their text and are then hidden, so none of them shows after
		// setup.
		for(int i=0; i<6; i++){
			setViewText(moneyTvs[i], moneys[i]+getString(R.string.RechargeActivity_yuan));
			setViewText(moneySubTvs[i], getString(R.string.zengsong));
			setViewVisibility(moneySubTvs[i], View.GONE);
		}
		
		setSubmitBtnText(0);
	}

	private View.OnClickListener onBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row's own tag gives the index, so the highlight and the submit button always
			// point at the same amount.
			changeMoneyLayoutStyle((Integer)v.getTag());
			setSubmitBtnText((Integer)v.getTag());
		}
	};
	
	/**
	 * All rows are first reset to the unselected style and then the chosen index is highlighted,
	 * so only one row looks selected at a time.
	 */
	protected void changeMoneyLayoutStyle(int index) {
		//设置为非选中效果
		for(int i=0; i<moneyTvs.length; i++){
			setViewBackground(moneyBtns[i], R.drawable.border_bg_gray);
			setViewTextColor(moneyTvs[i], "#000000");
			setViewTextColor(moneySubTvs[i], "#bebebe");
		}
		
		//当前按钮设为选中效果
		setViewBackground(moneyBtns[index], R.drawable.bg_orange);
		setViewTextColor(moneyTvs[index], "#ffffff");
		setViewTextColor(moneySubTvs[index], "#ffffff");

	}
	
	private void setViewText(int id, String text){
		((TextView)findViewById(id)).setText(text);
	}
	
	/**
	 * Color.parseColor throws IllegalArgumentException for an unparseable string. Every caller
	 * here passes a fixed "#rrggbb" value.
	 */
	private void setViewTextColor(int id, String color){
		((TextView)findViewById(id)).setTextColor(Color.parseColor(color));
	}
	
	private void setViewVisibility(int id, int visibility){
		findViewById(id).setVisibility(visibility);
	}
	
	private void setViewBackground(int id, int resId){
		findViewById(id).setBackgroundResource(resId);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
