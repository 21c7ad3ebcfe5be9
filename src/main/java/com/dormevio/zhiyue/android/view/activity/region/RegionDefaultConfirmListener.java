/*
 * Confirm handler for a region ConfirmDialog. Clicking asks RegionSetter to set the region stored
 * on the item listener, with that listener's RegionSelectCallback taking the result. Trace engine
 * enter and exit calls surround the work.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionSetter;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionDefaultConfirmListener implements ConfirmDialog.ConfirmClickListener {
    final PortalRegionItemClickListener itemListener;
    final RegionSetter regionSetter;

    RegionDefaultConfirmListener(PortalRegionItemClickListener itemListener, RegionSetter regionSetter) {
        this.itemListener = itemListener;
        this.regionSetter = regionSetter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Region and callback are taken from the item listener when clicked.
        regionSetter.setRegion(itemListener.region.getId(), itemListener.selectCallback);
        NBSEventTraceEngine.onClickEventExit();
    }
}
