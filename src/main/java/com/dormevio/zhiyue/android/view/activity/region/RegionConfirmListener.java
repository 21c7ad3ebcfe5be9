/*
 * Confirm handler for a region ConfirmDialog. On click it hands the item listener's region id to
 * RegionSetter.setRegion, and RegionSelectCallback receives the result. The work sits between the
 * trace engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionSetter;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionConfirmListener implements ConfirmDialog.ConfirmClickListener {
    final PortalRegionItemClickListener itemListener;
    final RegionSetter regionSetter;

    RegionConfirmListener(PortalRegionItemClickListener itemListener, RegionSetter regionSetter) {
        this.itemListener = itemListener;
        this.regionSetter = regionSetter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both values come from the item listener's fields at click time.
        regionSetter.setRegion(itemListener.region.getId(), itemListener.selectCallback);
        NBSEventTraceEngine.onClickEventExit();
    }
}
