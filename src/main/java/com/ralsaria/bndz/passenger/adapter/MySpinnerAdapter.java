/*
 * Spinner adapter that lists CountryEntity items and shows each name in Chinese or English to
 * match the app's current language.
 */
package com.ralsaria.bndz.passenger.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsaria.bndz.passenger.MyApp;
import com.ralsaria.bndz.passenger.R;
import com.ralsaria.bndz.passenger.entity.CountryEntity;

import java.util.ArrayList;

public class MySpinnerAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<CountryEntity> mList;
	
	
	public MySpinnerAdapter(Context context, ArrayList<CountryEntity> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The list is read directly on every call, so changes to it show up the next time the
		// spinner asks for a count or a row.
		return mList.size();
	}

	@Override
	public CountryEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new item_select row; convertView is not used.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_select, null);
		if (view != null) {
			TextView tv = (TextView) view
					.findViewById(R.id.spinner_tv);
			// The Chinese name is used only when the language is exactly "zh"; any other value
			// shows the English name.
			if (TextUtils.equals(MyApp.getCurrentLauguage(), "zh")) {
				tv.setText(mList.get(position).getChinese());
			} else {
				tv.setText(mList.get(position).getEnglish());
			}
		}
		return view;

	}

}
