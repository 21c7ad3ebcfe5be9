package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the recommend screen for the adapter's selectedProduct, read at tap time. No request is
 * sent from here.
 */
@NBSInstrumented
class RecommendClickListener implements View.OnClickListener {

    final ShopProductListActivity.ProductAdapter adapter;

    RecommendClickListener(ShopProductListActivity.ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ProductRecommendActivity.start(adapter.activity.getActivity(), adapter.activity.selectedProduct.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
