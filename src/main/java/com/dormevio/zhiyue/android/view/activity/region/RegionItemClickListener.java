/*
 * Handles a tap on a region row in the second filter view's region panel. It flips the tapped
 * row's arrow and selects its title and distance text. If a different row was recorded as
 * selected, it unselects that row's parts. It then records the tapped view, passes the region's id
 * and name to the filter view's region listener when one is set, closes the panel, and stores the
 * row's position so that later binds highlight that row.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionItemClickListener implements View.OnClickListener {
    final RegionListAdapter adapter;
    final PortalRegion region;
    final ListItemAdapter.ViewHolder vh;

    RegionItemClickListener(RegionListAdapter regionListAdapter, PortalRegion item, ListItemAdapter.ViewHolder vh) {
        this.adapter = regionListAdapter;
        this.region = item;
        this.vh = vh;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The arrow is toggled rather than set, so tapping the same row twice turns its arrow off
        // while the title and distance stay selected.
        boolean isChecked = v.findViewById(R.id.view_arrow).isSelected();
        v.findViewById(R.id.view_arrow).setSelected(!isChecked);
        v.findViewById(R.id.tv_isrl_title).setSelected(true);
        v.findViewById(R.id.tv_isrl_sub).setSelected(true);
        if (adapter.regionHolder.selectedView != null) {
            if (adapter.regionHolder.selectedView != v) {
                adapter.regionHolder.selectedView.findViewById(R.id.view_arrow).setSelected(false);
                adapter.regionHolder.selectedView.findViewById(R.id.tv_isrl_title).setSelected(false);
                adapter.regionHolder.selectedView.findViewById(R.id.tv_isrl_sub).setSelected(false);
            }
        }
        adapter.regionHolder.selectedView = v;
        if (adapter.regionHolder.filterView.regionListener != null) {
            adapter.regionHolder.filterView.regionListener.switchRegion(this.region.getId(), this.region.getName());
        }
        adapter.regionHolder.hide();
        adapter.regionHolder.position = vh.getPosition();
        NBSEventTraceEngine.onClickEventExit();
    }
}
