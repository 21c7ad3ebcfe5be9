/*
 * Handles the batch online button. Positions marked true in the activity's static selection map
 * become a map from product id to item id. That map is sent through OrderAppealTask with the flag
 * false, where the offline listener passes true, and a BatchOnlineCallback reports the result.
 * With nothing selected it only shows a toast.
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
class BatchOnlineClickListener implements View.OnClickListener {

    final ShopProductListActivity activity;

    BatchOnlineClickListener(ShopProductListActivity productListActivity) {
        this.activity = productListActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        List<Integer> choosedProduct = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.checkedMap.entrySet()) {
            boolean isChoose = entry.getValue();
            int pos = entry.getKey();
            if (isChoose) {
                choosedProduct.add(pos);
            }
        }
        if (choosedProduct.size() > 0) {
            Map<String, String> idMap = new HashMap<>();
            for (int pos : choosedProduct) {
                // The map is keyed by product id, so two positions with the same id collapse into
                // one entry. Each position must be a valid index into productList.
                idMap.put(activity.productList.get(pos).getId(), activity.productList.get(pos).getItemId());
            }
            new OrderAppealTask(((ZhiyueApplication) activity.getApplicationContext()).getModel()).updateProductsOffline(idMap, false, new BatchOnlineCallback(this));
        } else {
            activity.showToast(R.string.less_choose_one);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
