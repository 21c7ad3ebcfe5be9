/*
 * Opens the apply-clip screen for the product currently selected in the shop product list. It
 * passes the product id, the shop id, the fixed value 3, and whether the product type equals 2.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductApplyClipClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductAdapter holder;

    ProductApplyClipClickListener(ShopProductListActivity.ProductAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // selectedProduct must be non-null. OptionAnimationListener sets it to null when a
        // selection is toggled off, and a click in that state fails on getId.
        ShopProductApplyClipActivity.start(holder.activity.getActivity(),
                holder.activity.selectedProduct.getId(), holder.activity.shopId, 3,
                holder.activity.selectedProduct.getType() == 2);

        NBSEventTraceEngine.onClickEventExit();
    }

}
