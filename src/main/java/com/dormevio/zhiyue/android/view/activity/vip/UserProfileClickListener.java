/*
 * Opens the profile page of the user attached to a user message, through PageLauncher.openUserPage
 * with the activity given at construction and false as the last argument.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.UserMessageViewHolder holder;
    final Activity activity;

    UserProfileClickListener(MessageListAdapter.UserMessageViewHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // message.getUser() must be non-null; SenderProfileClickListener opens the same page but
        // takes its activity from the holder's adapter.
        final String userId = message.getUser().getUserId();
        PageLauncher.openUserPage(activity, userId, false);
        NBSEventTraceEngine.onClickEventExit();
    }

}
