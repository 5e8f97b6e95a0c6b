/*
 * Receives the WeChat result and, for a payment, forwards it to WXEntryActivity. The forwarded
 * intent has intentType set to the payment type and errCode under "pay_result", and the original
 * extras are copied along.
 */
package com.ralsaria.bndz.passenger.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：交给正在支付的 WXEntryActivity（singleTop，经 onNewIntent 到 handlerPayment）
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, MyApp.configs.getWx_passapp_appid());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent, which onResp uses, in step with the latest
		// delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests need no handling here; the screen just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 先 finish：支付界面成为栈顶，singleTop 才会把结果交给它
		finish();
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent(this, WXEntryActivity.class);
			// Copies this screen's extras, so whatever the SDK put in them reaches WXEntryActivity
			// too.
			intent.putExtras(getIntent());
			intent.putExtra("intentType", WXEntryActivity.INTENT_TYPE_ABOUT_PAYMENT);
			intent.putExtra("pay_result", resp.errCode);
			startActivity(intent);
		}
	}
}
