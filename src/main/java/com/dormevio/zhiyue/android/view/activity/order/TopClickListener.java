package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends a top request (true) for selectedProduct. The tapped view goes to the callback so that
 * row's label can change.
 */
@NBSInstrumented
class TopClickListener implements View.OnClickListener {

    final ShopProductListActivity.ProductAdapter adapter;

    TopClickListener(ShopProductListActivity.ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // selectedProduct is looked up at tap time, not when the listener is built.
        new OrderAppealTask(((ZhiyueApplication) adapter.activity.getApplicationContext()).getModel()).setProductTop(adapter.activity.itemId, adapter.activity.selectedProduct.getId(), true, new TopCallback(this, v));
        NBSEventTraceEngine.onClickEventExit();
    }
}
