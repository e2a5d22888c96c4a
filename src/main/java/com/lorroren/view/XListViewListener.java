/*
 * Implemented by the screen that hosts an XListView, to fetch a fresh page or the next one.
 */
package com.lorroren.view;

/**
 * Called by XListView when its header is pulled down (refresh) and when its footer is tapped
 * while load-more is on (next page).
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
