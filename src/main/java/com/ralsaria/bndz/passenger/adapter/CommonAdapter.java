/*
 * Base adapter for lists with one row layout. getView reuses or inflates a row through ViewHolder,
 * then hands the row and its item to the subclass's convert.
 */
package com.ralsaria.bndz.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：一个行布局，convert 填充每行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context ctx;
	protected List<T> mDatas;
	private final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.ctx = context;
		// The list is kept by reference, so changes the caller makes to it show after
		// notifyDataSetChanged.
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(ctx, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
