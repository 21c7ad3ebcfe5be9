/*
 * Handles the paid-to-shop button. It reads the order from the tapped button and opens a confirm
 * dialog whose confirm listener carries that order's id. Nothing is sent until the user confirms,
 * and a button without an order does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Asks for confirmation before a tapped order is marked as paid at the shop. The request is sent
 * only from the confirm button.
 */
@NBSInstrumented
class PaidToShopClickListener implements View.OnClickListener {

    /**
     * Gives the listener the activity, its inflater and the order lookup.
     */
    final OrderListHolder holder;

    PaidToShopClickListener(OrderListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
        // A null order skips the dialog, but the trace exit below still runs.
        if (orderMeta != null) {
            KeyboardUtils.hideSoftInput(v);
            // The id is taken now, so the confirm handler acts on this order even if the row is
            // rebound before the user confirms.
            ConfirmDialog.show(holder.outer.getActivity(), holder.inflater,
                    holder.outer.getString(R.string.order_paid_to_shop_text), "",
                    holder.outer.getString(R.string.btn_ok),
                    new PaidToShopConfirmClickListener(this, orderMeta.getOrderId()), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
