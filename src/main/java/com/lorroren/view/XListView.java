/*
 * Adds a text header row and a tappable footer row to a ListView, and turns touches and taps into
 * refresh and load-more calls on an XListViewListener. The flags refreshing and loadingMore block
 * a second call of either kind until the caller clears them with stopRefresh or stopLoadMore. The
 * header text is always a hint string with refreshTime on a second line, and showHeader rebuilds
 * it whenever the state or the time changes.
 */
package com.lorroren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorroren.R;

/**
 * A ListView with a refresh header row, which takes list position 0, and a load-more footer.
 * Pulling the header down and letting go calls onRefresh; tapping the footer calls onLoadMore
 * while setPullLoadEnable(true) is in force. The screen ends either with stopRefresh or
 * stopLoadMore when its page has arrived.
 */
public class XListView extends ListView {
	private XListViewListener listener;
	private TextView headerText;
	private TextView footerText;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private String refreshTime = "";
	/**
	 * -1 means no gesture is being tracked: ACTION_DOWN records the start y, and both UP and
	 * CANCEL reset it.
	 */
	private float downY = -1;
	private final float pullDistance;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels; e.g. at density 2.0 a pull must go further than 120 px.
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, 12, 0, 12);
		// Added without data and as not selectable, so it sits at list position 0 but is never
		// treated as a clickable item.
		addHeaderView(headerText, null, false);
		showHeader(R.string.xlistview_header_hint);

		// The text sits inside a LinearLayout, so setting it to GONE collapses the row while the
		// footer view itself stays in the list.
		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 12, 0, 12);
		footerText.setText(R.string.xlistview_footer_hint);
		// Stays hidden until setPullLoadEnable(true).
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		showHeader(R.string.xlistview_header_hint);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText(R.string.xlistview_footer_hint);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		// Keeps the loading hint while a refresh is running, so a new time does not reset the
		// header in the middle of a refresh.
		showHeader(refreshing ? R.string.xlistview_header_loading : R.string.xlistview_header_hint);
	}

	private void showHeader(int hintId) {
		headerText.setText(getContext().getString(hintId) + "\n" + refreshTime);
	}

	private void startLoadMore() {
		// Taps are ignored while load-more is off, while a load is still running, or when no
		// listener is set.
		if (pullLoadEnable && !loadingMore && listener != null) {
			loadingMore = true;
			footerText.setText(R.string.xlistview_footer_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The hint turns to ready once the finger is more than pullDistance below the down
			// point, but only while position 0 is the first visible row; raw y uses screen
			// coordinates, so the distance does not depend on how far the list has scrolled.
			if (!refreshing && downY != -1 && getFirstVisiblePosition() == 0) {
				showHeader(ev.getRawY() - downY > pullDistance ? R.string.xlistview_header_ready
						: R.string.xlistview_header_hint);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a pull that starts with the header in view and goes far enough refreshes.
			if (!refreshing && downY != -1 && getFirstVisiblePosition() == 0
					&& ev.getRawY() - downY > pullDistance && listener != null) {
				refreshing = true;
				showHeader(R.string.xlistview_header_loading);
				listener.onRefresh();
			}
			// Reset on every release, so a later MOVE with no DOWN before it is ignored.
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops its start point and can never trigger a refresh.
			downY = -1;
			showHeader(R.string.xlistview_header_hint);
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working
		// alongside the pull tracking.
		return super.onTouchEvent(ev);
	}
}
