/*
 * Emergency alarm screen: it shows the user's current address and dials 110 when the call row is
 * tapped. onCreate picks one of two location sources. The AMap path uses LocationTask, which
 * reports through onLocationGet. The Google path uses MainActivity's location service, whose fixes
 * arrive as local broadcasts to MyReceiver. MyReceiver converts WGS-84 coordinates to GCJ-02 and
 * starts FetchAddressIntentService with resultReceiver. AddressResultReceiver then shows the first
 * word of the formatted address. The broadcast receiver is registered only between onResume and
 * onPause, so addresses are requested only while the screen is visible.
 */
package com.ralsaria.bndz.passenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.services.core.PoiItem;

import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.RgeoEntity;
import com.ralsaria.bndz.passenger.lib.LocationTask;
import com.ralsaria.bndz.passenger.lib.OnLocationGetListener;
import com.ralsaria.bndz.passenger.lib.PositionEntity;
import com.ralsaria.bndz.passenger.service.FetchAddressIntentService;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.ralsaria.bndz.passenger.utils.LocationUtils;
import com.ralsaria.bndz.passenger.utils.SPUtils;

import java.util.List;

public class ComplateActivity extends BaseActivity implements OnLocationGetListener {

    private TextView locationInfoTv = null;

    private RelativeLayout call110 = null;

    /**
     * Time in milliseconds of the last reverse-geocode request. It starts at 0, so the first
     * broadcast always passes the throttle in MyReceiver.
     */
    private long lastTime;

    private LocationTask mLocationTask;
    /**
     * 广播接收器
     */
    private MyReceiver myReceiver;
    private AddressResultReceiver resultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complate);

        ((TextView) this.findViewById(R.id.nav_title_title)).setText(getString(R.string.yijianbaaojing));
        findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        locationInfoTv = (TextView) this.findViewById(R.id.act_complate_locationinfo);

        call110 = (RelativeLayout) this.findViewById(R.id.act_complate_call110);
        call110.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call straight away instead of opening the dialer, and
                // Android allows this only when the CALL_PHONE permission is granted.
                Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + "110"));
                startActivity(myIntentDial);
            }
        });

        myReceiver = new MyReceiver();
        // The Handler is created on the main thread in onCreate, so onReceiveResult runs there and
        // can safely update locationInfoTv.
        resultReceiver = new AddressResultReceiver(new Handler());
        // LocationTask comes from a shared instance; onDestroy clears the listener so that
        // instance stops calling into this finished activity.
        mLocationTask = LocationTask.getInstance(getApplicationContext());
        mLocationTask.setOnLocationGetListener(this);
        //判断使用google位置
        if (TextUtils.equals(MyApp.MAP, MyApp.A_MAP) || TextUtils.equals(SPUtils.getString(MyApp.UES_MAP), MyApp.A_MAP)) {

            mLocationTask.startSingleLocate();
        } else {
            // This relies on MainActivity's static Google location service already existing. Its
            // fixes reach this screen only through MyReceiver's broadcast.
            MainActivity.getGoogleLocationService().requestLocationUpdates();
        }
    }

    @Override
    public void onLocationGet(PositionEntity locationBean) {
        // On the AMap path the address arrives already resolved, so it is shown directly without
        // the reverse-geocode service.
        locationInfoTv.setText(locationBean.address);
    }

    @Override
    public void onRegecodeGet(PositionEntity locationBean) {

    }

    @Override
    public void onRegecodeGetErr(String errMsg) {

    }

    @Override
    public void onPoiListGet(List<PoiItem> poiItems) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 绑定广播
         */
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ralsaria.bndz.passenger.service.broadcast");
        // Only broadcasts with this action are delivered to MyReceiver, and only while the
        // activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, mIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This pairs with the registration in onResume, so no broadcast updates the view while the
        // screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener keeps the shared LocationTask from holding or calling this
        // destroyed activity.
        mLocationTask.setOnLocationGetListener(null);
        super.onDestroy();
    }

    /**
     * 启动地址解析服务
     *
     * @param lat
     * @param lng
     */
    public void startIntentService(double lat, double lng) {
        // The service receives resultReceiver to reply to, plus the coordinates under these extra
        // keys. The reply comes back in AddressResultReceiver.onReceiveResult.
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.ralsaria.bndz.passenger.RECEIVER", resultReceiver);
        intent.putExtra("com.ralsaria.bndz.passenger.LOCATION_DATA_EXTRA_LATITUDE", lat);
        intent.putExtra("com.ralsaria.bndz.passenger.LOCATION_DATA_EXTRA_LONGITUDE", lng);
        startService(intent);
    }

    /**
     * 广播
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            /**
             * 获取到位置信息
             */
            Location location = intent.getParcelableExtra("com.ralsaria.bndz.passenger.service.location.google");
            // Broadcasts that carry no Google location extra are ignored.
            if (location == null) {
                return;
            }
            // The converted pair is used as [latitude, longitude], matching the parameter order of
            // startIntentService.
            double[] gcj02 = LocationUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
            CommonUtils.printLogToConsole("wgs84转Gcj02坐标= " + gcj02[0] + "," + gcj02[1]);
            // Throttle in milliseconds: fixes at 1000 and 1005 ms start one request, because the
            // second is only 5 ms later. A third fix at 1011 ms starts another request.
            if (System.currentTimeMillis() - lastTime > 10) {
                lastTime = System.currentTimeMillis();
                startIntentService(gcj02[0], gcj02[1]);
            }
        }
    }

    /**
     * receiver。用于google位置获取
     */
    private class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Show the address if one was found.
            if (resultCode == 0) {
                RgeoEntity.ResultsBean resultsBean = (RgeoEntity.ResultsBean) resultData.getSerializable("com.ralsaria.bndz.passenger.ADDRESS");
                String address = null;
                String addressTxt = resultsBean.getFormatted_address();
                if (addressTxt != null) {
                    // Only the part before the first run of whitespace is kept. For example, "A B
                    // C" becomes "A". If the formatted address is null, address stays null.
                    address = addressTxt.split("\\s+")[0];
                }
                CommonUtils.printLogToConsole("rgeo地址 = " + address);
                CommonUtils.printLogToConsole("rgeo坐标 = " + resultsBean.getGeometry().getLocation().getLat() + "," + resultsBean.getGeometry().getLocation().getLng());
                locationInfoTv.setText(address);
            }
        }
    }

}
