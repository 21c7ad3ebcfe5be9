/*
 * Click handler on the delete screen that asks the activity to remove the item whose id came in
 * the launching intent's "itemId" extra.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDeleteClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;
    OrderDeleteClickListener(OrderDeleteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // If the intent has no "itemId" extra, getStringExtra returns null and that null is passed
        // on. "1" is passed unchanged.
        activity.removeItem(activity.getIntent().getStringExtra("itemId"), "1");
        NBSEventTraceEngine.onClickEventExit();
    }
}
