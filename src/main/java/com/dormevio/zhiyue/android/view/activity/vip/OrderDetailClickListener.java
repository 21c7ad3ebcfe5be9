/*
 * Opens the placed-order detail screen for the order in a message row by calling
 * OrderPlacedDetailActivity.startWithMode with the adapter's activity, the order id and mode 1.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.OrderMessageViewHolder holder;

    OrderDetailClickListener(MessageListAdapter.OrderMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // message.getOrder() must be non-null; OrderDetailSimpleClickListener opens the same
        // screen through start, without a mode.
        OrderPlacedDetailActivity.startWithMode(holder.outer.activity, message.getOrder().getId(), 1);
        NBSEventTraceEngine.onClickEventExit();
    }

}
