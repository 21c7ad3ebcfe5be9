/*
 * Works entirely through the holder's RegionGuideAdapter, reading its application and activity and
 * writing its currentRegionId. RegionSetter performs the backend change and calls back with the
 * region that was set, or with null on failure.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.fetch.FetchOptions;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ClipMetaLoadTask;
import com.dormevio.zhiyue.android.view.task.RegionSetter;

/**
 * A tap on a guide row of another region: as in the region list, a region without an app can't be
 * chosen; otherwise it is set on the backend and, as in the region list, a region of another app
 * switches apps in portal mode 3; else the clips reload and the guide marks it current.
 */
class RegionSelectListener implements View.OnClickListener {
    final RegionGuideAdapter.RegionViewHolder holder;
    final PortalRegion region;

    RegionSelectListener(RegionGuideAdapter.RegionViewHolder holder, PortalRegion region) {
        this.holder = holder;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        // A blank app id makes the tap do nothing at all: no request is sent and no message is
        // shown.
        if (StringUtils.isBlank(region.getAppId())) {
            return;
        }
        final RegionGuideAdapter adapter = holder.adapter;
        final ZhiyueApplication app = adapter.application;
        new RegionSetter(app.getZhiyueModel(), app).setRegion(region.getId(), result -> {
            // A null result is the failure signal from RegionSetter; the guide is left unchanged.
            if (result == null) {
                ToastUtils.showToast(adapter.activity, R.string.set_region_failed);
                return;
            }
            // When switchApp reports true, the clip reload and the guide update below are both
            // skipped.
            if (RegionSelectCallback.switchApp(app, adapter.activity, result)) {
                return;
            }
            // The change is flagged app-wide, then clip metadata is reloaded remote-first at the
            // display size before the guide redraws.
            app.setRegionChanged(true);
            new ClipMetaLoadTask(app.getZhiyueModel(), FetchOptions.FetchPolicy.REMOTE_FIRST,
                    app.getDisplayWidth(), app.getDisplayHeight(), true).execute();
            // The current id comes from the region the backend returned, not from the row that was
            // tapped.
            adapter.currentRegionId = result.getId();
            adapter.notifyDataSetChanged();
        });
    }
}
