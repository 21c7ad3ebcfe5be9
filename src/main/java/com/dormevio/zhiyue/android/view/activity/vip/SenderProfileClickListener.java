/*
 * Opens the profile page of the user who sent an action message, through PageLauncher.openUserPage
 * with the enclosing adapter's activity and false as the last argument.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SenderProfileClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.ActionMessageViewHolder holder;

    SenderProfileClickListener(MessageListAdapter.ActionMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // message.getUser() must be non-null. UserProfileClickListener does the same but uses an
        // activity passed in at construction.
        PageLauncher.openUserPage(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }

}
