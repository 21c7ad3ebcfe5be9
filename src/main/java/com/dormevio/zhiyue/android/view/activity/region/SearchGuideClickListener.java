/*
 * Every tap builds a fresh RegionSearchDialog from the guide adapter's inflater, application and
 * activity, passing the adapter's host as navigator and its current region id.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

/** The guide's search row: opens the region search. */
class SearchGuideClickListener implements View.OnClickListener {
    final RegionGuideAdapter adapter;

    SearchGuideClickListener(RegionGuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new RegionSearchDialog(adapter.inflater, adapter.application, adapter.activity)
                .show(adapter.host, adapter.getCurrentRegionId());
    }
}
