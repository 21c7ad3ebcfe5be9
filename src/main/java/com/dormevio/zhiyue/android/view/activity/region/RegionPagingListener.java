/*
 * Connects the region list's load-more adapter to the region panel's loader. A refresh fetches
 * regions for the application's app id again, and a load-more asks for the next page after the
 * regions kept on the panel. Both calls report to the same callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListAdapter;
import com.dormevio.zhiyue.android.view.task.RegionSetter;

import java.util.List;

class RegionPagingListener implements LoadMoreListAdapter.LoadMoreCallback {
    final SecondFilterView.RegionPanel regionHolder;
    final SecondFilterView filterView;
    final RegionSetter.PortalRegionsCallback callback;

    RegionPagingListener(SecondFilterView.RegionPanel regionHolder, SecondFilterView secondFilterView, RegionSetter.PortalRegionsCallback callback) {
        this.regionHolder = regionHolder;
        this.filterView = secondFilterView;
        this.callback = callback;
    }

    @Override
    public void onRefresh(boolean loading) {
        this.regionHolder.regionLoader.fetchRegions(ZhiyueApplication.getInstance().getAppId(), "", callback, false);
    }

    @Override
    public void onLoadMore(List<Object> result) {
        // The paging base is the panel's stored regions, which RegionLoadCallback replaces on each
        // result; the result list passed in here is not used.
        this.regionHolder.regionLoader.loadMoreRegions(ZhiyueApplication.getInstance().getAppId(), "", this.regionHolder.regions, callback);
    }
}
