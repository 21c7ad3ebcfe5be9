/*
 * Sends an online request for the activity's selectedProduct, read at tap time, with the flag
 * false. A ProductOnlineCallback holds the tapped view so that row's label can change on success.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class ProductOnlineClickListener implements View.OnClickListener {

    final ShopProductListActivity.ProductAdapter adapter;

    ProductOnlineClickListener(ShopProductListActivity.ProductAdapter adapter) {this.adapter = adapter;}

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Map<String, String> map = new HashMap<String, String>();
        map.put(adapter.activity.selectedProduct.getId(), adapter.activity.selectedProduct.getItemId());
        // After the request is started, the tapped view's putaway label is set within this same
        // click, whatever the request's outcome.
        new OrderAppealTask(((ZhiyueApplication) adapter.activity.getApplicationContext()).getModel()).updateProductsOffline(map, false, new ProductOnlineCallback(this, v));
        ((TextView) v.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);

        NBSEventTraceEngine.onClickEventExit();
    }

}
