/*
 * Handles a tap on a trade-type row in the second filter view's trade-type panel. It moves the
 * selected highlight to the tapped row, reports the position and its trade-type entry to the
 * filter view's listener when one is set, closes the panel, and then stores the position and
 * updates the panel's adapter with it.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final SecondFilterView.TradeTypePanel group;
    final SecondFilterView filterView;

    FilterItemClickListener(SecondFilterView.TradeTypePanel group, SecondFilterView secondFilterView) {
        this.group = group;
        this.filterView = secondFilterView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        view.setSelected(true);
        // The old highlight is cleared only when a different row was selected, so tapping the
        // selected row again leaves it selected.
        if (this.group.selectedView != null && this.group.selectedView != view) {
            this.group.selectedView.setSelected(false);
        }
        this.group.selectedView = view;
        if (group.filterView.tradeTypeListener != null)
            this.group.filterView.tradeTypeListener.switchTradeType(position, group.tradeTypes.get(position));
        this.group.hide();
        // The position is stored first so that the adapter update receives the new index.
        this.group.position = position;
        this.group.adapter.update(this.group.position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
