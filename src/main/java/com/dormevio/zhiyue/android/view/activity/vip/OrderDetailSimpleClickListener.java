/*
 * Opens the placed-order detail screen for the order in a message row through
 * OrderPlacedDetailActivity.start, using the enclosing adapter's activity as the context.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailSimpleClickListener implements View.OnClickListener {

    final Message message;
    /**
     * Read only to reach the enclosing adapter's activity through outer.
     */
    final MessageListAdapter.OrderMessageViewHolder holder;

    OrderDetailSimpleClickListener(MessageListAdapter.OrderMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Unlike OrderDetailClickListener, no mode is passed; message.getOrder() must be non-null.
        OrderPlacedDetailActivity.start(holder.outer.activity, message.getOrder().getId());
        NBSEventTraceEngine.onClickEventExit();
    }

}
