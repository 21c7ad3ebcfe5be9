/*
 * Handles the edit button in a product row's option panel. On a tap it checks whether the
 * activity's selected product may be edited, and either shows a message or opens
 * OrderProductDetailEditActivity with the shop, item and product values. ProductAdapter.bind
 * builds one listener per row, giving it the row object (to reach ShopProductListActivity's
 * fields) and the row's product. Every click is wrapped in NBSEventTraceEngine enter and exit
 * calls.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductItemEditClickListener implements View.OnClickListener {
    /**
     * The row object of the list adapter; only its activity field is used, to reach the item, shop
     * and selection state of the list screen.
     */
    final ShopProductListActivity.ProductAdapter holder;
    /**
     * The product bound to the row; only its editable flag is passed on.
     */
    final OrderProductMeta product;

    ProductItemEditClickListener(ShopProductListActivity.ProductAdapter holder, OrderProductMeta product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // selectedProduct must be non-null here. A non-editable selection shows a message and
        // returns early.
        if (!holder.activity.selectedProduct.isProductEditable()) {
            // showMessage opens the list screen's confirm dialog with this text and an OK button.
            holder.activity.showMessage(R.string.product_can_not_eidt);
            // The exit call is repeated before the early return so trace enter and exit stay
            // paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Every field comes from selectedProduct except the editable flag, which is read from this
        // listener's own product. String concatenation turns the stock into text, e.g. 12 becomes
        // "12". Type 2 and type 1 become two separate booleans.
        OrderProductDetailEditActivity.start(holder.activity.getActivity(),
                holder.activity.selectedProduct.getId(), holder.activity.itemId,
                holder.activity.itemTitle, holder.activity.itemDesc,
                holder.activity.itemImageId, holder.activity.itemCreator, holder.activity.shopId,
                holder.activity.shopName, holder.activity.selectedProduct.getImages(),
                holder.activity.selectedProduct.getName(), holder.activity.selectedProduct.getDesc(),
                holder.activity.selectedProduct.getPrice(), holder.activity.selectedProduct.getRegularPrice(),
                holder.activity.selectedProduct.getStock() + "", holder.activity.selectedProduct.isProductPin(),
                holder.activity.selectedProduct.getType() == 2, holder.activity.selectedProduct.getType() == 1, holder.activity.selectedProduct.getGroupPrice(),
                holder.activity.selectedProduct.getGroupMinAmount(), holder.activity.selectedProduct.getGroupMaxAmount(),
                holder.activity.selectedProduct.getGroupLimit(), holder.activity.selectedProduct.getGroupStartTime(),
                holder.activity.selectedProduct.getGroupCloseTime(), holder.activity.selectedProduct.getGroupNotice(),
                holder.activity.selectedProduct.getDeliveryTime(), holder.activity.selectedProduct.getDeliveryArea(),
                holder.activity.selectedProduct.getGroupStatus(), product.isProductEditable(), false, 2);

        // Reached only on the editable path, so each enter call is matched by exactly one exit
        // call.
        NBSEventTraceEngine.onClickEventExit();
    }
}
