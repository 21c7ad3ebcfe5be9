/*
 * Pauses Glide image requests while the list is flung or dragged and resumes them once it stops,
 * using the list's context as the Activity. onScroll does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class RegionScrollListener implements LoadMoreListView.ScrollListener {

	final PortalRegionLoader loader;

	RegionScrollListener(PortalRegionLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// The cast requires the list's context to be an Activity; any other context would
			// throw ClassCastException.
			Glide.with((Activity) loader.listView.getContext()).pauseRequests();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Glide.with((Activity) loader.listView.getContext()).resumeRequests();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Glide.with((Activity) loader.listView.getContext()).pauseRequests();
			break;
		// Any other state leaves requests as they are.
		default:
			break;
		}
	}

}
