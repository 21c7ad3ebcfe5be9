/*
 * Sends an offline request for the activity's selectedProduct, read at tap time, passing the flag
 * true. The tapped view goes to ProductOfflineCallback so that row's label can change. Products
 * that are not editable are refused with a toast and no request is sent.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class ProductOfflineClickListener implements View.OnClickListener {

    final ShopProductListActivity.ProductAdapter adapter;

    ProductOfflineClickListener(ShopProductListActivity.ProductAdapter adapter) {this.adapter = adapter;}

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!adapter.activity.selectedProduct.isProductEditable()) {
            adapter.activity.showToast(R.string.product_can_not_pin);
            // Exit is traced before returning so each traced enter has a matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(adapter.activity.selectedProduct.getId(), adapter.activity.selectedProduct.getItemId());
        new OrderAppealTask(((ZhiyueApplication) adapter.activity.getApplicationContext()).getModel()).updateProductsOffline(map, true, new ProductOfflineCallback(this, v));
        NBSEventTraceEngine.onClickEventExit();
    }
}
