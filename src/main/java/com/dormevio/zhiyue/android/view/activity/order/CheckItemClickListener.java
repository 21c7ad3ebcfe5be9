/*
 * Toggles one row's checked flag in the adapter's checkedItems map and asks the adapter to redraw
 * the checked state for the given item list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class CheckItemClickListener implements View.OnClickListener {

    final ShopProductListActivity.ProductAdapter adapter;
    /**
     * Row index fixed when the listener is built and used as the map key.
     */
    final int position;
    final List items;

    CheckItemClickListener(ShopProductListActivity.ProductAdapter adapter, int position, List items) {
        this.adapter = adapter;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The position must already have an entry: get returns null for a missing key, and
        // unboxing that throws NullPointerException.
        if (adapter.checkedItems.get(position)) {
            adapter.checkedItems.put(position, false);
            adapter.refreshChecked(adapter.checkedItems, items);
        } else {
            adapter.checkedItems.put(position, true);
            adapter.refreshChecked(adapter.checkedItems, items);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
