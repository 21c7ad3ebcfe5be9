/*
 * Handles the tap that asks to confirm and close a customer's order. It looks up the order behind
 * the tapped view, hides the soft keyboard and shows a confirmation dialog for it. The dialog's
 * confirm button is wired to a ConfirmDealClickListener that carries the order id. Nothing is sent
 * until the user confirms. ConfirmDealClickListener then starts the close request, and
 * DealResultCallback reports its outcome.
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

@NBSInstrumented
class ConfirmCustomerClickListener implements View.OnClickListener {

    /**
     * Gives access to the order lookup, the layout inflater and the owning screen through outer.
     */
    final OrderListHolder holder;

    ConfirmCustomerClickListener(OrderListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // A null result makes the tap do nothing apart from the paired trace calls.
        final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
        if (orderMeta != null) {
            // The id is read now and carried by the confirm listener, so the later request targets
            // this order.
            final String orderId = orderMeta.getOrderId();
            KeyboardUtils.hideSoftInput(v);
            ConfirmDialog.show(holder.outer.getActivity(), holder.inflater,
                    holder.outer.getString(R.string.order_to_do_comfirm_customer), "",
                    holder.outer.getString(R.string.order_confirm_order_close),
                    new ConfirmDealClickListener(ConfirmCustomerClickListener.this, orderId), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
