/*
 * Shows the user's recharge records as a paged list that grows as the user scrolls. onResume
 * resets to page 1 and calls getData, which posts the page number to the recharge-record endpoint.
 * The response callback parses the JSON and passes the page to handleData, which fills the shared
 * datas list and tells the adapter to redraw. When the list view asks for more rows, onLoad moves
 * to the next page and goes through the same request path.
 */
package com.ralsaria.bndz.passenger.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralsaria.bndz.passenger.API;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.adapter.RechargeHistoryListAdapter;
import com.ralsaria.bndz.passenger.entity.RechargeHistory;
import com.ralsaria.bndz.passenger.entity.RechargeHistoryList;
import com.ralsaria.bndz.passenger.utils.CommonUtils;
import com.ralsaria.bndz.passenger.utils.NetUtils;
import com.ralsaria.bndz.passenger.utils.OkHttpClientManager;
import com.ralsaria.bndz.view.LoadListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistoryActivity extends BaseActivity implements LoadListView.ILoadListener{

	private Context ctx = null;
	/**
	 * List handed to the adapter; handleData changes it in place and then calls
	 * notifyDataSetChanged, so the rows follow its contents.
	 */
	private List<RechargeHistory> datas = new ArrayList<>();
	private LoadListView listView = null;
	private RechargeHistoryListAdapter adapter = null;

	/**
	 * Page to request next; it is 1 after each onResume, and onLoad raises it by one before each
	 * extra request.
	 */
	private int pageNum = 1;

	private MediaPlayer player = null;

	private Button switchBtn = null;
	private int ordersCategory = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recharge_history_list);

		ctx = this;

		player = new MediaPlayer();

		initUI();

	}

	@Override
	protected void onResume() {
		// Starting again at page 1 makes handleData replace the rows rather than append to them,
		// so coming back to this screen refreshes the list.
		pageNum = 1;
		getData();
		super.onResume();
	}

	private void initUI() {
		((TextView) findViewById(R.id.nav_title_title)).setText(getString(R.string.chongzhijilu));
		findViewById(R.id.nav_title_back_iv).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		listView = (LoadListView) findViewById(R.id.act_recharge_history_listview);
		adapter = new RechargeHistoryListAdapter(ctx, datas);
		listView.setAdapter(adapter);
		// Registers this activity so the list view's load-more requests reach onLoad.
		listView.setInterface(this);
	}

	private void getData(){
		showProgressDialog();
		Map<String,String> params = NetUtils.buildParams();
		// The page number is sent as a decimal string, e.g. "2" after one onLoad.
		params.put("page_number", pageNum + "");
		OkHttpClientManager
			.postAsyn(
				API.RECHARGE_RECORD_URL,
				new OkHttpClientManager.ResultCallback<String>(){

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						closeProgressDialog();
						showDialogToClose(getString(R.string.huoqushujushibai));
					}

					@Override
					public void onResponse(String response) {
						CommonUtils.printLogToConsole("history-list：" + response);
						// The dialog is closed before parsing, so it is also gone if the JSON
						// turns out to be malformed.
						closeProgressDialog();

						try {
							JSONObject json = new JSONObject(response);
							// With "success" true, the "data" value is turned into a page by Gson;
							// with false, the server's "message" is shown as a toast; if the key
							// is missing, nothing happens.
							if (json.has("success")) {
								if (json.getBoolean("success")) {

									RechargeHistoryList list = new Gson().fromJson(
											json.getString("data"), RechargeHistoryList.class);
									handleData(list);
								} else {
									Toast.makeText(ctx, json.getString("message"), Toast.LENGTH_SHORT)
											.show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				params
			);
	}

	protected void handleData(RechargeHistoryList list) {
		if(pageNum == 1){
			// Page 1 replaces the list: e.g. after pages 1 and 2 have loaded, a resume that
			// fetches page 1 again clears the old rows first.
			datas.removeAll(datas);
		}
		datas.addAll(list.getList());
		adapter.notifyDataSetChanged();

		// Once the server reports the last page, setCancelLoad(true) is called; nothing here ever
		// sets it back.
		if(list.isLastPage()){
			listView.setCancelLoad(true);
		}
		listView.loadComplete();
	}

	@Override
	public void onLoad() {
		pageNum = pageNum + 1;
		getData();
	}

	@Override
	protected void onDestroy(){
		player.release();
		super.onDestroy();
	}
}
