/*
 * Confirm-button handler for a ConfirmDialog tied to a tapped region row. It asks RegionSetter to
 * set the region held by the item listener, and the outcome goes to that listener's
 * RegionSelectCallback. The trace engine's enter and exit calls bracket the click.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionSetter;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionAppChangeConfirmListener implements ConfirmDialog.ConfirmClickListener {
    final PortalRegionItemClickListener itemListener;
    final RegionSetter regionSetter;

    RegionAppChangeConfirmListener(PortalRegionItemClickListener itemListener, RegionSetter regionSetter) {
        this.itemListener = itemListener;
        this.regionSetter = regionSetter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The region and callback are read from the item listener when the click happens.
        regionSetter.setRegion(itemListener.region.getId(), itemListener.selectCallback);
        NBSEventTraceEngine.onClickEventExit();
    }
}
