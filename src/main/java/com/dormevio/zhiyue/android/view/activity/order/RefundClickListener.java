/*
 * Handles the refund-to-customer tap. It looks up the order behind the tapped view, hides the soft
 * keyboard and shows a confirmation dialog with a refund-to-customer button. Confirming hands the
 * order id to RefundConfirmClickListener, which sends the refund request. RefundResultCallback
 * then reports the outcome.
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
class RefundClickListener implements View.OnClickListener {

    final OrderListHolder holder;

    RefundClickListener(OrderListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // A view with no order gets no dialog.
        final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
        if (orderMeta != null) {
            // Captured now, so the refund later goes to the order tapped here.
            final String orderId = orderMeta.getOrderId();
            KeyboardUtils.hideSoftInput(v);
            ConfirmDialog.show(holder.outer.getActivity(), holder.inflater,
                    holder.outer.getString(R.string.order_dialog_refund_text), "",
                    holder.outer.getString(R.string.order_refund_to_customer),
                    new RefundConfirmClickListener(RefundClickListener.this, orderId), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
