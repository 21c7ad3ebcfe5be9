/*
 * Collects the ids of the checked products from the list's static checked map. If at least one is
 * checked, it sends a single setProductsTop request with false for all of them, and
 * BatchUntopCallback takes the result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The batch untop button: unpins every checked product in one request. */
class ProductActionHelper implements View.OnClickListener {
    /**
     * Source of the product list and item id, and the activity that shows the toast.
     */
    final ShopProductListActivity activity;

    ProductActionHelper(ShopProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> ids = new ArrayList<String>();
        // The map's keys are list positions, so they must still match productList when the button
        // is tapped.
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.checkedMap.entrySet()) {
            // Entries marked false are skipped; only true entries become ids.
            if (entry.getValue()) {
                ids.add(activity.productList.get(entry.getKey()).getId());
            }
        }
        // With nothing checked the user gets a toast and no request goes out.
        if (ids.isEmpty()) {
            activity.showToast(R.string.less_choose_one);
            return;
        }
        new OrderAppealTask(((ZhiyueApplication) activity.getApplicationContext()).getModel())
                .setProductsTop(activity.itemId, ids, false, new BatchUntopCallback(this));
    }
}
