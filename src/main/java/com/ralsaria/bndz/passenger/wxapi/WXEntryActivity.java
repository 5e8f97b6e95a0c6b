/*
 * Runs a map screen centred on the passenger's location, alongside the order state (driver
 * details, a payment panel and order cancelling), and starts WeChat payments through the open SDK.
 * onCreate finds the views, sets up the map and moves the camera to any lat/lon extras. It then
 * handles the order one of two ways, depending on isFromMainAct, and registers with WeChat. For
 * actionType 1020 it pays at once from a PaymentInfo extra. The payment fields come either from
 * that PaymentInfo or from the weixinInvoke JSON stored by handlerPayInfo, and pay() copies them
 * into a PayReq. Later intents arrive through onNewIntent and are routed by intentType to order
 * handling or to reading the pay result.
 */
package com.ralsaria.bndz.passenger.wxapi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.activity.BaseActivity;
import com.ralsaria.bndz.passenger.entity.Order;
import com.ralsaria.bndz.passenger.entity.PaymentInfo;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, AMap.OnMyLocationChangeListener{

	
	
private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	private IWXAPI api;
	private String app_id = "";		// 微信开放平台审核通过的应用APPID
	
	private String package_="";
	private MapView mapView;
	private AMap aMap;
	private MyLocationStyle myLocationStyle;
	private Button regBtn,payBtn;
	/**
	 * Set from the config in onCreate, so registerToWX registers that value. handlerRecharge or
	 * recharge may overwrite it afterwards, just before pay().
	 */
	private String  appid = "";  
    /**
     * This and the next four strings, plus package_, are copied as-is into the PayReq by pay().
     * They stay empty until handlerRecharge or recharge fills them.
     */
    private String  sign = "";
    private String partnerid="";
    private String prepayid="";
    private String noncestr="";
    private String timestamp="";
    
	/**
	 * Values of the "intentType" extra that onNewIntent uses to choose between order handling and
	 * payment-result handling.
	 */
	public static final int INTENT_TYPE_ABOUT_ORDER=1;
	public static final int INTENT_TYPE_ABOUT_PAYMENT=2;
	
	private static final int PAY_TYPE_WX=1;
	private static final int PAY_TYPE_MONEY=2;
	
	
	private TextView cancleBtn;
	private Button submitBtn=null;
	private EditText priceEt=null;
	private LinearLayout driverInfoLayout=null;
	private TextView driverNameTv=null;
	private TextView carNoTv=null;
	private TextView companyNameTv=null;
	private TextView orderConut=null;
	private TextView titleTv=null;
	private RatingBar smallRb=null;
	private ImageView telPhoneIv=null;
	private LinearLayout evaluateLayout=null;
	private RatingBar bigRb=null;
	private Button submitEvaluateBtn=null;
	private ImageView complateBtn = null;
	private LinearLayout paymentLayout=null;
	private TextView priceTv=null;
	private RelativeLayout payTypeWXChooseBar=null;
	private RelativeLayout payTypeMoneyChooseBar=null;
	private ImageView wxChooseIv=null;
	private ImageView moneyChooseIv=null;
	private Button paymentBtn=null;
	private ImageView closeBtn=null;
	private Order order;

	/**
	 * Only changes which check icon choosePayType shows. The payment button path does not read it.
	 */
	private int crtPayType=PAY_TYPE_WX;
	
	/**
	 * Set only by handlerPayInfo, which runs for notification type 207. recharge refuses to pay
	 * while it is null.
	 */
	private JSONObject paymentInfoJsonObj=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wait);
		appid = MyApp.configs.getWx_passapp_appid();
		
		mapView = (MapView) findViewById(R.id.map);
		// The map view needs the saved bundle here before it is used. The other lifecycle methods
		// below forward onResume, onPause, onDestroy and onSaveInstanceState the same way.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// Must run before the order handlers below, because they write to the views that init
		// looks up.
		init();
		initMap();
		
		order= (Order) getIntent().getSerializableExtra("order");
		
		double lat=getIntent().getDoubleExtra("lat", 0);
		double lon=getIntent().getDoubleExtra("lon", 0);
		
		// A zero in either coordinate, which is the default when the extras are missing, skips the
		// camera move. The map then stays at the zoom-16 view set in setUpMap.
		if(lat!=0&&lon!=0){
			CameraUpdate cameraUpate = CameraUpdateFactory
					.newLatLngZoom(new LatLng(lat,lon), 16);
			aMap.animateCamera(cameraUpate);
		}
		
		boolean isFromMainAct=getIntent().getBooleanExtra("isFromMainAct", false);
		
		// From the main screen, the order extra directly fills the payment panel. Otherwise the
		// "type" extra decides what to show.
		if(isFromMainAct){
			handlerOrder_fromMainAct();
		}else{
			handlerOrder();
		}

		// Runs before handlerRecharge so that api already exists when pay() calls sendReq.
		registerToWX();
		complateBtn.setVisibility(View.GONE);

		// Action 1020 pays straight away with the PaymentInfo carried in the intent, without the
		// payment panel.
		if(getIntent().getIntExtra("actionType", 0)==1020){
			handlerRecharge((PaymentInfo) getIntent().getSerializableExtra("paymentInfo"));
		}
	}


	/**
	 * 充值：RechargeActivity 传入的支付参数
	 */
	private void handlerRecharge(PaymentInfo pInfo) {
		// Copies all seven payment parameters from the PaymentInfo and then sends the request.
		this.package_=pInfo.getPackageStr();
		this.appid=pInfo.getAppId();
		this.sign=pInfo.getSign();
		this.partnerid=pInfo.getPartnerId();
		this.prepayid=pInfo.getPrepayId();
		this.noncestr=pInfo.getNonceStr();
		this.timestamp=pInfo.getTimestamp();
		pay();
	}


	/**
	 * Needs a non-null order extra. A cost price that prints as 30 gives the label "确认微信支付30元". A
	 * cost of 0 disables the button and greys it out.
	 */
	private void handlerOrder_fromMainAct() {
		priceTv.setText(order.getCost_price()+"");
		paymentBtn.setText("确认微信支付"+order.getCost_price()+"元");
		complateBtn.setVisibility(View.GONE);
		paymentLayout.setVisibility(View.VISIBLE);
		
		if(order.getCost_price()==0){
			paymentBtn.setEnabled(false);
			paymentBtn.setBackgroundColor(Color.parseColor("#999999"));
		}else{
			paymentBtn.setEnabled(true);
			paymentBtn.setBackgroundColor(Color.parseColor("#f58205"));
		}
		
		showDriverInfo();
	}


	private void handlerOrder() {
		Intent intent = getIntent();
		int type = intent.getIntExtra("type", 0);
		// A missing "type" extra returns here. Any type not listed in the switch does nothing.
		if(type==0) return;
		// 服务器推送的通知类型
		switch (type) {
		case 201:
			// Reads the order again so that a notification arriving through onNewIntent shows the
			// driver of the new order.
			order= (Order) getIntent().getSerializableExtra("order");
			showDriverInfo();
			break;
		case 202:
		case 205:
			showOrderBeingCancleDialog();
			break;
		case 207:
			String payInfoStr=intent.getStringExtra("payInfo");
			handlerPayInfo(payInfoStr);
			break;
		}
	}


	/**
	 * Expects a JSON object whose "weixinInvoke" and "order" fields are themselves JSON text. The
	 * order's "columns" field is parsed into Order with Gson. Any parse error is only logged. If
	 * weixinInvoke parses but the order does not, paymentInfoJsonObj stays set while the panel is
	 * not shown.
	 */
	private void handlerPayInfo(String payInfoStr) {
		JSONObject jo;
		try {
			jo = new JSONObject(payInfoStr);
			this.paymentInfoJsonObj=new JSONObject(jo.getString("weixinInvoke"));
			
			JSONObject orderJo=new JSONObject(jo.getString("order"));
			
			String orderJson=orderJo.getString("columns");
			this.order=new Gson().fromJson(orderJson, Order.class);
			priceTv.setText(order.getCost_price()+"");
			paymentBtn.setText("确认微信支付"+order.getCost_price()+"元");
			complateBtn.setVisibility(View.GONE);
			paymentLayout.setVisibility(View.VISIBLE);
			// Unlike handlerOrder_fromMainAct, this path also makes the payment button visible.
			paymentBtn.setVisibility(View.VISIBLE);
			if(order.getCost_price()==0){
				paymentBtn.setEnabled(false);
				paymentBtn.setBackgroundColor(Color.parseColor("#999999"));
			}else{
				paymentBtn.setEnabled(true);
				paymentBtn.setBackgroundColor(Color.parseColor("#f58205"));
			}
			showDriverInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void showDriverInfo() {
		// The driver panel appears only when the order has a non-empty driver name. Otherwise it
		// stays hidden.
		if(order==null) return;
		String driverName=order.getDriver_true_name();
		if(driverName==null||driverName.equals(""))return;
		
		titleTv.setText("司机接单");
		driverNameTv.setText(driverName);
		carNoTv.setText(order.getCar_license_no());
		// Despite the field's name, this view shows the driver's phone number.
		companyNameTv.setText(order.getDriver_phone());
		orderConut.setText(order.getDriver_all_total()+"单");
		
		driverInfoLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// aMap is null only on the first call, so setUpMap runs once. The location listener is set
		// again on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		aMap.setOnMyLocationChangeListener(this);
	}

	private void setUpMap() {
		myLocationStyle = new MyLocationStyle();
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.setMyLocationEnabled(true);

		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		// Caps the zoom at 16, which matches the level used for the camera moves in onCreate.
		aMap.setMaxZoomLevel(16);

		// The style is built here but only applied on the first location fix in
		// onMyLocationChange.
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_u_location));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(0) ;// 设置圆形的边框粗细
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
	}

	private void init() {
		cancleBtn=(TextView) findViewById(R.id.act_wait_cancle_btn);
		driverInfoLayout=(LinearLayout) findViewById(R.id.act_wait_driverinfo_layout);
		driverNameTv=(TextView) findViewById(R.id.act_wait_drivername);
		carNoTv=(TextView) findViewById(R.id.act_wait_carno);
		companyNameTv=(TextView) findViewById(R.id.act_wait_cname);
		titleTv=(TextView) findViewById(R.id.act_wait_title);
		orderConut=(TextView) findViewById(R.id.act_wait_ordercount);
		
		smallRb=(RatingBar) findViewById(R.id.act_wait_small_rating);
		telPhoneIv=(ImageView) findViewById(R.id.act_wait_tel_phone);
		evaluateLayout=(LinearLayout) findViewById(R.id.act_wait_evaluate_layout);
		bigRb=(RatingBar) findViewById(R.id.act_wait_big_rating);
		submitEvaluateBtn=(Button) findViewById(R.id.act_wait_ok_btn);
		complateBtn=(ImageView) findViewById(R.id.act_wait_complate_btn);
		closeBtn=(ImageView) findViewById(R.id.act_wait_close_btn);
		paymentLayout=(LinearLayout) findViewById(R.id.act_wait_payment_layout);
		priceTv=(TextView) findViewById(R.id.act_wait_price_tv);
		payTypeWXChooseBar=(RelativeLayout) findViewById(R.id.act_wait_wx_rl);
		payTypeMoneyChooseBar=(RelativeLayout) findViewById(R.id.act_wait_money_rl);
		wxChooseIv=(ImageView) findViewById(R.id.act_wait_wx_choose);
		moneyChooseIv=(ImageView) findViewById(R.id.act_wait_money_choose);
		paymentBtn=(Button) findViewById(R.id.act_wait_payment_btn);
		
		cancleBtn.setOnClickListener(onBtnClickListener);
		
		complateBtn.setOnClickListener(onBtnClickListener);
		closeBtn.setOnClickListener(onBtnClickListener);
		submitEvaluateBtn.setOnClickListener(onBtnClickListener);
		telPhoneIv.setOnClickListener(onBtnClickListener);
		payTypeWXChooseBar.setOnClickListener(onBtnClickListener);
		payTypeMoneyChooseBar.setOnClickListener(onBtnClickListener);
		paymentBtn.setOnClickListener(onBtnClickListener);
	}
	
	/**
	 * One listener serves every clickable view and tells them apart by comparing the clicked view
	 * with the fields set in init.
	 */
	private View.OnClickListener onBtnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == cancleBtn) {
				showCancleDialog();
			}else if(v==complateBtn){
				complateOrder();
			}else if(v==closeBtn){
				finish();
			}else if(v==submitEvaluateBtn){
				submitEvaluate();
			}else if(v==telPhoneIv){
				// ACTION_CALL dials immediately rather than opening the dialer, which needs the
				// CALL_PHONE permission on Android.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+order.getDriver_phone()));
				startActivity(intent);
			}else if(v==payTypeWXChooseBar){
				crtPayType=PAY_TYPE_WX;
				choosePayType();
			}else if(v==payTypeMoneyChooseBar){
				crtPayType=PAY_TYPE_MONEY;
				choosePayType();
			}else if(v==paymentBtn){
				// Payment always goes through recharge, whichever pay type is selected.
				recharge();
			}
		}
	};
	protected void showCancleDialog() {
		View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_cancle_wait, null);
        
		TextView cancleBtn = (TextView) view
                .findViewById(R.id.dialog_cancle_btn);
		TextView okBtn = (TextView) view
                .findViewById(R.id.dialog_ok_btn);
		
		// The dialog cannot be cancelled, so only its two buttons close it. Confirming starts
		// cancleOrder, which shows its own progress dialog.
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	
	protected void choosePayType() {
		if(crtPayType==PAY_TYPE_WX){
			wxChooseIv.setImageResource(R.drawable.choose_y);
			moneyChooseIv.setImageResource(R.drawable.choose_n);
		}else if(crtPayType==PAY_TYPE_MONEY){
			wxChooseIv.setImageResource(R.drawable.choose_n);
			moneyChooseIv.setImageResource(R.drawable.choose_y);
		}
	}


	protected void showOrderBeingCancleDialog() {
		View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_order_being_cancle, null);
        
		TextView okBtn = (TextView) view
                .findViewById(R.id.dialog_ok_btn);
		
		// Not cancellable. The OK button is the only way out, and it also closes this screen.
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}
	protected void submitEvaluate() {
		finish();
	}
	
	protected void complateOrder() {
		complateBtn.setVisibility(View.GONE);
		cancleBtn.setVisibility(View.VISIBLE);
		paymentLayout.setVisibility(View.VISIBLE);
	}
	protected void cancleOrder() {
		// The network check comes before showProgressDialog, so an offline tap never leaves a
		// spinner on screen.
		if (!CommonUtils.checkNet(this)) {
			Toast.makeText(this, "网络已断开，请检查您的网络", Toast.LENGTH_LONG)
					.show();
			return;
		}
		
		showProgressDialog();
		
		String url = API.CANCEL_ORDER_URL;
		Map<String, String> params = NetUtils.buildParams();
		params.put("order_id", order.getId()+"");

		// If "success" is true, the screen closes. If it is false, the server's message is shown.
		// A response without "success", or one that is not JSON, only closes the progress dialog.
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				closeProgressDialog();
				Toast.makeText(ctx, "网络异常，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				CommonUtils.printLogToConsole("token：" + response);
				closeProgressDialog();
				try {
					JSONObject jo = new JSONObject(response);
					if (jo.has("success")) {
						boolean success = jo.getBoolean("success");
						if (success) {
							finish();
						} else {
							showDialogFromBase(jo.getString("message"), false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, params);
	}

	/**
	 * Makes sure the location style is applied only once, on the first non-null fix. Later fixes
	 * leave it alone.
	 */
	boolean isFirstLocation = true;

	@Override
	public void onMyLocationChange(Location location) {

		if (location != null) {
			if (isFirstLocation) {
				isFirstLocation = false;
				aMap.setMyLocationStyle(myLocationStyle
						.myLocationType(2));
			}
		} else {
			Log.e("amap", "定位失败");
		}
	}
	@Override
	protected void onResume() {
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

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	public void registerToWX() {
		// 将app_id注册到微信
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(appid);

		// Hands the launching intent to the SDK. onReq and onResp are empty, so the callbacks it
		// may trigger do nothing here.
		api.handleIntent(getIntent(), this);
		
		// 检查微信是否支持支付
		boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
		 if(!isPaySupported){
		   Toast.makeText(this, "未安装微信APP", Toast.LENGTH_SHORT).show();
		 }

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Replaces the stored intent so that getIntent() in handlerOrder and handlerPayment reads
	    // the new extras.
	    setIntent(intent);
		int intentType=intent.getIntExtra("intentType", 0);
		switch (intentType) {
		case INTENT_TYPE_ABOUT_ORDER:
			handlerOrder();
			break;
		case INTENT_TYPE_ABOUT_PAYMENT:
			handlerPayment();
			break;
		}
	}
	
	private void handlerPayment() {
		closeProgressDialog();
		api.handleIntent(getIntent(), this);
		// A missing extra defaults to -1. A code of 0 returns RESULT_OK and closes the screen. -2
		// shows the cancel message. Any other code gives the generic text, for example
		// "支付异常，请重试(-1)".
		final int code = getIntent().getIntExtra("pay_result", -1);
		CommonUtils.printLogToConsole("-=-=-=code:"+code);
		String msg = "支付异常，请重试("+code+")";
		if (code == 0) {
			setResult(RESULT_OK);
			finish();
		}else {
			if(code==-2){
				msg = "您取消了支付操作("+code+")";
			}
			new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("知道了", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogInterface, int which) {
					if (code == 0) {
						finish();
					}
				}
			}).show();
		}
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}
	
	/**
	 * 充值
	 */
	protected void recharge() {
		// Without the weixinInvoke data from a type-207 notification, there is nothing to pay
		// with.
		if(paymentInfoJsonObj==null){
			Toast.makeText(ctx, "获取支付信息异常", Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			// A missing key throws JSONException and aborts before pay(), so the fields are either
			// all updated from this object or the method returns partway with a toast.
			this.package_=paymentInfoJsonObj.getString("package");
			this.appid=paymentInfoJsonObj.getString("appid");
			this.sign=paymentInfoJsonObj.getString("sign");
			this.partnerid=paymentInfoJsonObj.getString("partnerid");
			this.prepayid=paymentInfoJsonObj.getString("prepayid");
			this.noncestr=paymentInfoJsonObj.getString("noncestr");
			this.timestamp=paymentInfoJsonObj.getString("timestamp");
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(ctx, "获取支付信息异常", Toast.LENGTH_SHORT).show();
			return;
		}
		
		pay();
	}
	
	private void pay(){
		try{
			PayReq req = new PayReq();
			req.appId =  appid;
			req.partnerId = partnerid;
			req.prepayId = prepayid;
			req.nonceStr = noncestr;
			req.timeStamp = timestamp;
			req.packageValue = package_;
			
			SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
			parameters.put("appid", req.appId);
			parameters.put("partnerid", req.partnerId);
			parameters.put("noncestr", req.nonceStr);
			parameters.put("prepayid", req.prepayId);
			parameters.put("package", req.packageValue);
			parameters.put("timestamp", req.timeStamp);
			// The signature is used exactly as the server or PaymentInfo supplied it. It is not
			// computed on the device.
			req.sign =sign;
			api.sendReq(req);
		}
		catch(Exception e){
			Log.e("PAY_GET", "异常："+e.getMessage());
			Toast.makeText(this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setEt(EditText edit) {
		// Allows only digits and a decimal point, and the filter below limits the input further.
		edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edit.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				// Typing "." into an empty field inserts "0." instead.
				if (source.equals(".") && dest.toString().length() == 0) {
					return "0.";
				}
				if (dest.toString().contains(".")) {
					int index = dest.toString().indexOf(".");
					// Measures from the dot to the end, so for "12.34" the substring ".34" has
					// length 3. Once two decimal places are present, further input is rejected.
					int mlength = dest.toString().substring(index).length();
					if (mlength == 3) {
						return "";
					}
				}
				// Returning null keeps the typed text unchanged.
				return null;
			}
		} });
	}
	
}
