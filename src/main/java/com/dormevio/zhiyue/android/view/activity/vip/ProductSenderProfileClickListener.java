/*
 * Opens the sender's user page when the avatar of a product message row is tapped, launching
 * through the activity of the holder's adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductSenderProfileClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.ProductMessageViewHolder holder;

    ProductSenderProfileClickListener(MessageListAdapter.ProductMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getUser() is used directly here, so the bound message must carry a user when the tap
        // happens.
        PageLauncher.openUserPage(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }

}
