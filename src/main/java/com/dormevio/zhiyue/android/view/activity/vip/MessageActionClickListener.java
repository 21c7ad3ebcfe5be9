/*
 * Runs the action of an action-message row through the enclosing adapter. It first closes any open
 * popup and clears the adapter's selection, so handleMessageAction receives the message and its
 * list position with both already reset.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageActionClickListener implements View.OnClickListener {

    final Message message;
    /**
     * The adapter position captured when the listener was created; it is final and is not
     * refreshed if the list changes later.
     */
    final int position;
    final MessageListAdapter.ActionMessageViewHolder holder;

    MessageActionClickListener(MessageListAdapter.ActionMessageViewHolder holder, Message message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (holder.outer.popup != null) {
            holder.outer.popup.dismiss();
        }
        if (holder.outer.selected != null)
            holder.outer.selected.clear();
        holder.outer.handleMessageAction(message, position);
        NBSEventTraceEngine.onClickEventExit();
    }

}
