/*
 * Drives a paged region list in a LoadMoreListView. The constructor installs refresh and scroll
 * listeners and then starts the first load. Results from RegionSetter arrive in
 * RegionLoadCallback, which reports to the RegionLoadListener, keeps the latest PortalRegions for
 * paging and sets the list's load-more state. onBegin shows the loading view, and each result
 * hides it again and ends any running pull-to-refresh.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.RegionSetter;

public class PortalRegionLoader {
    final ZhiyueModel zhiyueModel;
    final ZhiyueApplication application;
    final RegionSetter regionSetter;

    final LoadMoreListView listView;
    View loadingView;
    final View emptyView;
    final RegionLoadListener listener;
    final String appId;
    String lbs;
    /**
     * Null until the first successful result; load-more passes the latest result back to
     * RegionSetter to fetch the next page.
     */
    PortalRegions regions = null;

    public PortalRegionLoader(ZhiyueModel zhiyueModel, ZhiyueApplication application, LoadMoreListView listView,
            View loadingView, View emptyView, String appId, String lbs, RegionLoadListener listener) {
        this.zhiyueModel = zhiyueModel;
        this.application = application;
        this.listView = listView;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.regionSetter = new RegionSetter(zhiyueModel, application);
        this.listener = listener;
        this.appId = appId;
        // The LBS setting decides the first load and every pull-to-refresh, since the refresh
        // listener keeps this value; without it every page is asked with an empty lbs.
        boolean useCache = application.getSettings().isLbsEnabled(application.getDeviceIdString());
        this.lbs = useCache ? lbs : "";
        listView.setOnRefreshListener(new RegionRefreshListener(this, useCache));
        listView.setOnScrollListener(new RegionScrollListener(this));

        loadRegions(useCache);
    }

    /**
     * A true hasMore installs a new RegionLoadMoreListener each time; false marks the list as
     * finished.
     */
    private void setLoadMoreState(boolean hasMore) {
        if (!hasMore) {
            listView.setNoMoreData();
        } else {
            listView.setMore(new RegionLoadMoreListener(this));
        }
    }

    public void loadRegions(boolean useCache) {
        // useCache also decides the lbs: false always sends an empty string, whatever lbs holds.
        if (useCache) {
            regionSetter.fetchRegions(appId, lbs, new RegionLoadCallback(), useCache);
        } else {
            regionSetter.fetchRegions(appId, "", new RegionLoadCallback(), useCache);
        }
    }

    class RegionLoadCallback implements RegionSetter.PortalRegionsCallback {
        @Override
        public void onResult(Exception e, PortalRegions regions, int code, boolean hasMore) {
            // On failure only the listener hears of it; the stored regions and the load-more state
            // stay as they were.
            if (e != null) {
                listener.onLoadFailed(e.getMessage());
            } else {
                listener.onRegionsLoaded(regions, hasMore);
                PortalRegionLoader.this.regions = regions;
                setLoadMoreState(hasMore);
            }
            // These steps run after every result, success or failure: end any pull-to-refresh,
            // show emptyView and hide loadingView.
            completeRefresh();
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBegin() {
            // Puts the list into its loading state, which isLoadingMore reports and which the
            // load-more and refresh listeners check before starting a request.
            listView.setLoadingData();
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    final boolean isLoadingMore() {
        return listView.isLoadingData();
    }

    final boolean isRefreshing() {
        return listView.isRefreshing();
    }

    private void completeRefresh() {
        if (isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Only ends a running refresh through completeRefresh.
     */
    final void destroy() {
        completeRefresh();
    }

    public static interface RegionLoadListener {
        void onRegionsLoaded(PortalRegions regions, boolean hasMore);
        void onLoadFailed(String err);
    }
}
