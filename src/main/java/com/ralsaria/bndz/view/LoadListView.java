/*
 * List view that asks for the next page when scrolled to the end. onScroll sets isLoading, shows
 * the footer and calls onLoad. The owner calls loadComplete when the page arrives, and
 * setCancelLoad(true) stops further requests.
 */
package com.ralsaria.bndz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralsaria.bndz.passenger.R;

/**
 * 滚动到底部时加载下一页的 ListView
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
	public interface ILoadListener {
		void onLoad();
	}

	private final View footer;
	private ILoadListener iLoadListener;
	private boolean isLoading;
	private boolean cancelLoad;

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = LayoutInflater.from(context).inflate(R.layout.footer_layout, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		// The footer is added as not selectable, and it counts in totalItemCount.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setInterface(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	/** 为 true 时不再加载（最后一页） */
	public void setCancelLoad(boolean cancelLoad) {
		this.cancelLoad = cancelLoad;
	}

	/** 一页加载完成 */
	public void loadComplete() {
		isLoading = false;
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Because the footer is one of the items, a list with no rows (total 1) never triggers.
		// For example, first 5, visible 5 and total 10 triggers, since 10 >= 10. isLoading blocks
		// repeat calls until loadComplete.
		if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !isLoading && !cancelLoad && iLoadListener != null) {
			isLoading = true;
			footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}
}
