/*
 * Receives the result of a region load for the region panel. In every case it stores the result on
 * the panel and ends the adapter's loading state. On a null result it shows a failure toast.
 * Otherwise it replaces the list with a leading entry followed by the loaded items, and sets
 * whether more pages exist.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.RegionSetter;

import java.util.ArrayList;

class RegionLoadCallback implements RegionSetter.PortalRegionsCallback {
    final SecondFilterView.RegionPanel regionHolder;
    final SecondFilterView filterView;

    RegionLoadCallback(SecondFilterView.RegionPanel regionHolder, SecondFilterView secondFilterView) {
        this.regionHolder = regionHolder;
        this.filterView = secondFilterView;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onResult(Exception error, PortalRegions result, int count, boolean hasMore) {
        // Stored even when null; RegionPagingListener hands this value to loadMoreRegions as the
        // paging base.
        this.regionHolder.regions = result;
        this.regionHolder.regionAdapter.finishLoading();
        if (result == null) {
            ToastUtils.show(this.regionHolder.filterView.context, R.string.get_fail);
        } else {
            ArrayList<PortalRegion> list = new ArrayList<PortalRegion>();
            // Leading entry that clears the area filter
            PortalRegion region = new PortalRegion("", this.regionHolder.filterView.context.getString(R.string.area_ignore));
            list.add(region);
            // setData comes before appendData so the leading entry is always first.
            this.regionHolder.regionAdapter.setData(list);
            this.regionHolder.regionAdapter.appendData(result.getItems());
            // More pages exist only when a next marker is present and its long value is positive;
            // zero or below ends paging.
            if (result.getNext() != null && result.getLongNext() > 0)
                this.regionHolder.regionAdapter.setHasMore(true);
            else {
                this.regionHolder.regionAdapter.setHasMore(false);
            }
        }
    }
}
