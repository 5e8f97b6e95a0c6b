/*
 * Shows one past order, passed as a Serializable HistoryOrder under the "orderDetails" extra, by
 * copying its fields into labels; the phone icon lets the passenger call the driver.
 */
package com.ralsaria.bndz.passenger.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.HistoryOrder;

public class OrderDetailsActivity extends BaseActivity {
	private Context ctx = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_details);
		ctx = this;
		initUI();
		
		// The launching intent must carry this extra, because the fields below are read from it
		// without a null check.
		HistoryOrder order = (HistoryOrder) getIntent().getSerializableExtra("orderDetails");
		// data
		String time = order.getCreate_timestamp();
		String status = order.getState_name();
		String start = order.getSrc_desc();
		String end = order.getDst_desc();
		String name = order.getDriver_true_name();
		String comp = order.getCname();
		String carNo = order.getCar_license_no();
		int orderCount = order.getDriver_all_total();
		String phone = order.getDriver_phone();
		double cost = order.getCost_price();
		// init
		TextView timeTv = (TextView) findViewById(R.id.act_order_details_time);
		TextView statusTv = (TextView) findViewById(R.id.act_order_details_status);
		TextView startTv = (TextView) findViewById(R.id.act_order_details_start);
		TextView endTv = (TextView) findViewById(R.id.act_order_details_end);
		TextView nameTv = (TextView) findViewById(R.id.act_order_details_drivername);
		TextView carNoTv = (TextView) findViewById(R.id.act_order_details_carno);
		TextView compTv = (TextView) findViewById(R.id.act_order_details_cname);
		TextView orderCountTv = (TextView) findViewById(R.id.act_order_details_ordercount);
		TextView costTv = (TextView) findViewById(R.id.act_order_details_price);
		// set data
		timeTv.setText(time);
		statusTv.setText(status);
		startTv.setText(start);
		endTv.setText(end);
		nameTv.setText(name);
		carNoTv.setText(carNo);
		compTv.setText(comp);
		// The order count gets the 单 suffix, so 27 shows as "27单".
		orderCountTv.setText(orderCount + "单");
		// The price is shown as Java's default double text, so 25.5 gives "25.5" and 30 gives
		// "30.0".
		costTv.setText(cost + "");
		ImageView phoneIv = (ImageView) findViewById(R.id.act_order_details_tel_phone);
		phoneIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call straight away rather than opening the dialer, which
				// Android permits only when the app holds the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Sets the title bar text and makes its back arrow finish this screen.
	 */
	private void initUI() {
		((TextView)findViewById(R.id.nav_title_title)).setText("订单详情");
		findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetailsActivity.this.finish();
			}
		});
	}
}
