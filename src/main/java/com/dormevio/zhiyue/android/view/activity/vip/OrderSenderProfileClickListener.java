/*
 * Opens the sender's user page when the avatar of an order or shop-order row is tapped. Both kinds
 * use OrderMessageViewHolder, so this one listener serves both.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the profile of the sender of an order message, using the adapter's activity.
 */
@NBSInstrumented
class OrderSenderProfileClickListener implements View.OnClickListener {

    /**
     * This is captured on each bind, and the holder is used only to reach its adapter's activity.
     */
    final Message message;
    final MessageListAdapter.OrderMessageViewHolder holder;

    OrderSenderProfileClickListener(MessageListAdapter.OrderMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // message.getUser() must be non-null when clicked.
        PageLauncher.openUserPage(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }

}
