/*
 * Pull-to-refresh hook. If a page load is running, the refresh is just ended, so only one request
 * runs; otherwise the first page reloads with the flag fixed at construction.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RegionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PortalRegionLoader loader;
	final boolean useCache;

	RegionRefreshListener(PortalRegionLoader loader, boolean useCache) {
		this.loader = loader;
		this.useCache = useCache;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (loader.isLoadingMore()) {
			loader.destroy();
		} else {
			loader.loadRegions(useCache);
		}
	}

}
