/*
 * Ties one inflated row to a cache of its child views. The row's tag points back to its holder,
 * which is how get finds the holder again when the list recycles the row.
 */
package com.ralsaria.bndz.passenger.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 行视图的缓存
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mPosition = position;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// With no row to recycle a new one is inflated; otherwise the row must have come from this
		// class, or the tag cast fails.
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// A recycled row now shows another position, so the stored position is updated.
		holder.mPosition = position;
		return holder;
	}

	public int getPosition() {
		return mPosition;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * Each id is looked up once per row and then read from mViews; returning this lets calls
	 * chain.
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = (TextView) mViews.get(viewId);
		if (view == null) {
			view = (TextView) mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		view.setText(text);
		return this;
	}
}
