/*
 * Built in ProductAdapter.bind for rows whose product is pinned. Each tap creates a new
 * OrderAppealTask over the application's model and a new UntopCallback, so taps share no state.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends an untop request (false) for the adapter's selectedProduct. The tapped view is passed to
 * the callback so that row can be relabelled.
 */
@NBSInstrumented
class UntopClickListener implements View.OnClickListener {

    final ShopProductListActivity.ProductAdapter adapter;

    UntopClickListener(ShopProductListActivity.ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // selectedProduct is read at tap time, not when the listener is built.
        new OrderAppealTask(((ZhiyueApplication) adapter.activity.getApplicationContext()).getModel()).setProductTop(adapter.activity.itemId, adapter.activity.selectedProduct.getId(), false,
                new UntopCallback(this, v));
        NBSEventTraceEngine.onClickEventExit();
    }

}
