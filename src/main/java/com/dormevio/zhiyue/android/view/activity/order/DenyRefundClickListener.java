/*
 * Handles the deny-refund tap. It looks up the order behind the tapped view, hides the soft
 * keyboard and shows a confirmation dialog with an OK button. Only when the user confirms does
 * DenyRefundConfirmClickListener send the deny-refund request for that order id.
 * DenyRefundResultCallback then reports the outcome.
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
class DenyRefundClickListener implements View.OnClickListener {

    final OrderListHolder holder;

    DenyRefundClickListener(OrderListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // When no order is found for the view, no dialog appears.
        final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
        if (orderMeta != null) {
            // Read now and handed to the confirm listener, so confirming acts on the order tapped
            // here.
            final String orderId = orderMeta.getOrderId();
            KeyboardUtils.hideSoftInput(v);
            ConfirmDialog.show(holder.outer.getActivity(), holder.inflater,
                    holder.outer.getString(R.string.order_deny_refund_text), "",
                    holder.outer.getString(R.string.btn_ok),
                    new DenyRefundConfirmClickListener(DenyRefundClickListener.this, orderId), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
