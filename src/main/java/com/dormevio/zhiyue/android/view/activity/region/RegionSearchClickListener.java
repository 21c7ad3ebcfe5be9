/*
 * Click handler for the adapter's search row. It builds a new RegionSearchDialog from the
 * adapter's inflater, application and activity, then shows it with the navigator and the current
 * region id. The trace engine's enter and exit calls wrap the click.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionSearchClickListener implements View.OnClickListener {

    final PortalRegionAdapter adapter;

    RegionSearchClickListener(PortalRegionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new RegionSearchDialog(adapter.inflater, adapter.application,
                adapter.activity).show(adapter.mainNavigator, adapter.currentRegionId);
        NBSEventTraceEngine.onClickEventExit();
    }

}
