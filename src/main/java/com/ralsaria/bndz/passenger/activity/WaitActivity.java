/*
 * Runs the passenger's screen for a placed order while it waits for a driver. The screen shows a
 * map centred on the user's location, shows driver details when an intent of type 201 arrives, and
 * shows a dialog when the order is cancelled (types 202 or 205). Both onCreate and onNewIntent go
 * through handlerOrder, which reads the current intent's "type" extra. A single click listener
 * serves five views by comparing the clicked view with fields filled in init. Cancelling posts the
 * order id to the server and closes the screen when the reply's success flag is true, and the
 * activity forwards its lifecycle calls to the MapView.
 */
package com.ralsaria.bndz.passenger.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.Order;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  等待司机接单页面
 */
public class WaitActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {

	/**
	 * Taken from the "order" extra in onCreate and replaced in showDriverInfo. It must be non-null
	 * before the cancel-confirm or call buttons are used, because both read it.
	 */
	private Order order;//订单实体对象
	private MapView mapView;//高德地图视图
	private AMap aMap;//高德地图对象
	private TextView cancleBtn;//取消订单按钮
	private LinearLayout driverInfoLayout = null;//司机信息布局容器
	private TextView driverNameTv = null;//司机姓名TextView
	private TextView carNoTv = null;//车牌号TextView
	private TextView companyNameTv = null;//司机电话TextView
	private TextView orderConut = null;//司机接单量TextView
	private TextView titleTv = null;//标题TextView
	private RatingBar smallRb = null;//小评价栏
	private ImageView telPhoneIv = null;//拨打电话按钮
	private LinearLayout evaluateLayout = null;//评价布局容器
	private RatingBar bigRb = null;//大评价栏
	private Button submitEvaluateBtn = null;//提交评价按钮
	private ImageView complateBtn = null;//完成订单按钮
	private ImageView closeBtn = null;//关闭等待页面按钮
	/**
	 * Built in setUpMap but only handed to the map in onMyLocationChange, on the first non-null
	 * fix.
	 */
	private MyLocationStyle myLocationStyle;// 用于设置高德地图蓝点样式
	
	/**
	 * 各类按钮点击事件
	 */
	private View.OnClickListener  onBtnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Views are matched by reference against the fields assigned in init, so the listener
			// only works for views found there.
			if (v == cancleBtn) {
				showCancleDialog();
			}else if (v == complateBtn) {
				complateOrder();
			}else if (v == closeBtn) {
				finish();
			}else if (v == submitEvaluateBtn) {
				submitEvaluate();
			}else if (v == telPhoneIv) {
				// ACTION_CALL dials immediately instead of opening the dialer, which needs the
				// CALL_PHONE permission on Android.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getDriver_phone()));
				startActivity(intent);  
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wait);
		
		mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before initMap calls getMap; the
        // later lifecycle methods keep forwarding to it.
        mapView.onCreate(savedInstanceState);
		
		// init runs first because showDriverInfo writes into the views it finds, and initMap must
		// run before the camera move because it assigns aMap.
		init();
		
		initMap();
		
		//获取订单
		order = (Order) getIntent().getSerializableExtra("order");
		
		// A default of 0 marks a missing extra, so both values must be non-zero to move the
		// camera; for example lat 39.9 with lon 0 leaves the camera unmoved.
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lon = getIntent().getDoubleExtra("lon", 0);
		
		if (lat != 0 && lon != 0) {
			// This zoom equals the maximum level fixed in setUpMap.
			CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16); // 设置缩放级别
			aMap.animateCamera(cameraUpate);
		}
		handlerOrder();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent in handlerOrder and showDriverInfo would still return the intent
		// that first launched the activity.
		setIntent(intent);//必须要调用这句
		handlerOrder();
	}

	/**
	 * 	订单处理
	 */
	private void handlerOrder() {
		// A type of 0 means no type was sent; 201 shows the driver, 202 and 205 show the cancelled
		// dialog, and any other value does nothing.
		int type = getIntent().getIntExtra("type", 0);
		if (type != 0) {
			switch (type) {
			case 201:// 司机接单
				showDriverInfo();
				break;
			case 202:
			case 205:
				showOrderBeingCancleDialog();
				break;

			default:
				break;
			}
		}
		
		
	}

	/**
	 * 显示司机信息
	 */
	private void showDriverInfo() {
		// Re-reading here lets an order from a newer intent replace the one passed at launch.
		order = (Order) getIntent().getSerializableExtra("order");
		if (order != null) {
			String name = order.getDriver_true_name();
			// If the name is null or empty, the title, fields and layout stay unchanged, so an
			// order with no driver name shows nothing new.
			if (name != null && !name.equals("")) {
				titleTv.setText("司机接单");
				driverNameTv.setText(name);
				carNoTv.setText(order.getCar_license_no());
				companyNameTv.setText(order.getDriver_phone());
				// For example, a total of 12 is shown as "12单".
				orderConut.setText(order.getDriver_all_total()+"单");
				
				driverInfoLayout.setVisibility(View.VISIBLE);
				complateBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 加载地图
	 */
	private void initMap() {
		// The guard makes getMap and the style setup run only once, while the location listener is
		// set on every call.
		if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            
        }
		aMap.setOnMyLocationChangeListener(this);
	}
	
	/**
	 * 设置高德地图好蓝点样式
	 */
	private void setUpMap() {
		myLocationStyle = new MyLocationStyle();
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// Zooming to 16 and then capping the maximum at 16 stops the user from zooming in any
		// closer.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		aMap.setMaxZoomLevel(16);
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_u_location));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		cancleBtn = (TextView) findViewById(R.id.act_wait_cancle_btn);
		driverInfoLayout = (LinearLayout) findViewById(R.id.act_wait_driverinfo_layout);
		driverNameTv = (TextView) findViewById(R.id.act_wait_drivername);
		carNoTv = (TextView) findViewById(R.id.act_wait_carno);
		companyNameTv = (TextView) findViewById(R.id.act_wait_cname);
		titleTv = (TextView) findViewById(R.id.act_wait_title);
		orderConut = (TextView) findViewById(R.id.act_wait_ordercount);
		smallRb = (RatingBar) findViewById(R.id.act_wait_small_rating);
		telPhoneIv = (ImageView) findViewById(R.id.act_wait_tel_phone);
		evaluateLayout = (LinearLayout) findViewById(R.id.act_wait_evaluate_layout);
		bigRb = (RatingBar) findViewById(R.id.act_wait_big_rating);
		submitEvaluateBtn = (Button) findViewById(R.id.act_wait_ok_btn);
		complateBtn = (ImageView) findViewById(R.id.act_wait_complate_btn);
		closeBtn = (ImageView) findViewById(R.id.act_wait_close_btn);
		
		cancleBtn.setOnClickListener(onBtnClickListener);
		complateBtn.setOnClickListener(onBtnClickListener);
		closeBtn.setOnClickListener(onBtnClickListener);
		submitEvaluateBtn.setOnClickListener(onBtnClickListener);
		telPhoneIv.setOnClickListener(onBtnClickListener);
	}

	/**
	 * 显示取消订单对话框
	 */
	protected void showCancleDialog() {
		// This local cancleBtn hides the field of the same name, so the listener below belongs to
		// the dialog's own button.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cancle_wait, null);
		final TextView cancleBtn = (TextView) dialogView.findViewById(R.id.dialog_cancle_btn);
		final TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_ok_btn);
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.setContentView(dialogView);
		// Back and outside taps do not close this dialog; only its two buttons do.
		dialog.setCancelable(false);
		dialog.show();
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancleOrder is asynchronous, so the dialog closes at once and the server's
				// answer arrives later.
				cancleOrder();
				dialog.dismiss();
				
			}
		});
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 显示订单被取消对话框
	 */
	protected void showOrderBeingCancleDialog() {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_order_being_cancle, null);
		final TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_ok_btn);
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.setContentView(dialogView);
		// The only way out is OK, which also closes the activity.
		dialog.setCancelable(false);
		dialog.show();
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				WaitActivity.this.finish();
			}
		});
	}

	/**
	 * 提交评价
	 */
	protected void submitEvaluate() {
		finish();
	}

	/**
	 * 完成订单
	 */
	protected void complateOrder() {
		// The complete button is hidden and the evaluation layout and cancel button are shown.
		complateBtn.setVisibility(View.GONE);
		cancleBtn.setVisibility(View.VISIBLE);
		evaluateLayout.setVisibility(View.VISIBLE);
		
	}

	/**
	 * 取消订单
	 */
	protected void cancleOrder() {
		// When offline, no request is sent and only a toast is shown.
		if (!CommonUtils.checkNet(this)) {
			Toast.makeText(this, "网络已断开，请检查您的网络", Toast.LENGTH_LONG).show();
		}else {
			showProgressDialog();
			String url = API.CANCEL_ORDER_URL;
			Map<String, String> params = NetUtils.buildParams();
			// The numeric id is sent as text; for example, id 57 becomes "57".
			params.put("order_id", order.getId()+"");
			OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
				
				@Override
				public void onError(Request request, Exception e) {
					e.printStackTrace();
					closeProgressDialog();
					Toast.makeText(ctx, "网络异常，请重试", Toast.LENGTH_SHORT).show();
				}
				/**
				 *  请求成功
				 */
				@Override
				public void onResponse(String str) {
					CommonUtils.printLogToConsole("token：" + str);
					// The progress dialog is closed on both the error and success paths, matching
					// showProgressDialog above.
					closeProgressDialog();
					try {
						JSONObject jo = new JSONObject(str);
						// A reply without "success" does nothing, true closes the activity, and
						// false shows the server's "message"; a parse failure is only printed.
						if (jo.has("success")) {
							boolean success = jo.getBoolean("success");
							if (success) {
								finish();
							}else {
								showDialogFromBase(jo.getString("message"), false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}, params);
		}
		
	}

	/**
	 * Makes onMyLocationChange set the location style only on the first non-null fix, not on every
	 * update.
	 */
	boolean isFirstLocation = true;

	@Override
	public void onMyLocationChange(Location location) {
		if(location!= null){
			if (isFirstLocation) {
				isFirstLocation = false;
				aMap.setMyLocationStyle(myLocationStyle
						.myLocationType(2));
			}
		}else{
			Log.e("amap","定位失败");
		}
	}
	
	
	@Override
	protected void onResume() {
		// The AMap MapView needs the activity's resume, pause, destroy and save-state calls
		// forwarded to it, as done here and below.
		super.onResume();
        mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
        mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
	}
}
