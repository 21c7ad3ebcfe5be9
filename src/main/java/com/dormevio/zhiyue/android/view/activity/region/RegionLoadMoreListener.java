/*
 * Load-more hook that asks RegionSetter for the next page using the loader's app id, lbs and last
 * PortalRegions.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class RegionLoadMoreListener implements LoadMoreListView.LoadMoreListener {

	final PortalRegionLoader loader;

	RegionLoadMoreListener(PortalRegionLoader loader) {
		this.loader = loader;
	}

	@Override
	public boolean onLoadMore() {
		// Returns false without a request while a page load or refresh is running.
		if (loader.isLoadingMore() || loader.isRefreshing()) {
			return false;
		}
		loader.regionSetter.loadMoreRegions(loader.appId, loader.lbs, loader.regions, loader.new RegionLoadCallback());
		return true;
	}

}
