/*
 * Opens the product detail editor from the product edit dialog. It passes the dialog's item id,
 * name, description, price, pictures, stock and info, along with null, true and 1, then dismisses
 * the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.order.ProductEditDialog.ProductEditDialogHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductEditClickListener implements View.OnClickListener {

    final ProductEditDialogHolder holder;

    ProductEditClickListener(ProductEditDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Every product field is read from the dialog here.
        OrderProductDetailEditActivity.start(holder.outer.activity, null,
                holder.outer.itemId, holder.outer.productName,
                holder.outer.productDesc, holder.outer.productPrice,
                holder.outer.productPics, holder.outer.productStock, holder.outer.productInfo,
                true, 1);
        // Dismissed only after the editor has been started, so all fields above are read while the
        // dialog is still open.
        holder.outer.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
