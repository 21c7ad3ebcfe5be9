/*
 * Handles the batch offline button. Positions marked true in the activity's static selection map
 * are turned into a map from product id to item id. That map is sent through OrderAppealTask with
 * the flag true and a BatchOfflineCallback. If nothing is selected, or any selected product is not
 * editable, it shows a toast and sends nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
class BatchOfflineClickListener implements View.OnClickListener {

    final ShopProductListActivity activity;

    BatchOfflineClickListener(ShopProductListActivity productListActivity) {
        this.activity = productListActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        List<Integer> choosedProduct = new ArrayList<>();
        // HashMap iteration order is unspecified, so {0:true, 2:false, 5:true} yields 0 and 5 in
        // either order. Each value is unboxed, so it must not be null.
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.checkedMap.entrySet()) {
            boolean isChoose = entry.getValue();
            int pos = entry.getKey();
            if (isChoose) {
                choosedProduct.add(pos);
            }
        }
        if (choosedProduct.size() > 0) {
            Map<String, String> idMap = new HashMap<String, String>();
            for (int pos : choosedProduct) {
                String id = activity.productList.get(pos).getId();
                String itemId = activity.productList.get(pos).getItemId();
                if (activity.productList.get(pos).isProductEditable()) {
                    idMap.put(id, itemId);
                } else {
                    activity.showToast(R.string.product_can_not_pin);
                    // Exit is traced before this early return to pair with the enter above.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            new OrderAppealTask(((ZhiyueApplication) activity.getApplicationContext()).getModel()).updateProductsOffline(idMap, true, new BatchOfflineCallback(this));
        } else {
            activity.showToast(R.string.less_choose_one);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
