/*
 * Click handler that calls PortalRegionListActivity.load with true, wrapped in the trace engine's
 * enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The activity is held directly; each click starts another load.
 */
@NBSInstrumented
class RegionLoadClickListener implements View.OnClickListener {
    final PortalRegionListActivity activity;

    RegionLoadClickListener(PortalRegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.load(true);
        NBSEventTraceEngine.onClickEventExit();
    }

}
