/*
 * Opens the sender's user page from a red-packet row's avatar. The article link inside the message
 * text is a separate span and does not go through this listener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the profile of the sender of a red-packet message, using the adapter's activity.
 */
@NBSInstrumented
class RedPacketSenderProfileClickListener implements View.OnClickListener {

    /**
     * This is bound per row; each time the row is rebound, a new listener replaces this one.
     */
    final Message message;
    final MessageListAdapter.RedPacketMessageViewHolder holder;

    RedPacketSenderProfileClickListener(MessageListAdapter.RedPacketMessageViewHolder holder, Message message) {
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
