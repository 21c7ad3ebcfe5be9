/*
 * Handles a tap on the button inside the popup that ActionMessageViewHolder opens on a long press.
 * All the state it touches lives on the adapter, which it reaches through holder.outer.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Same steps as MessageActionClickListener: close the popup, clear the selection, then run the
 * adapter's action for this message and position.
 */
@NBSInstrumented
class MessageActionPopupClickListener implements View.OnClickListener {

    final Message message;
    /**
     * This is the row's position when the popup was opened, and it is passed unchanged to
     * handleMessageAction.
     */
    final int position;
    final MessageListAdapter.ActionMessageViewHolder holder;

    MessageActionPopupClickListener(MessageListAdapter.ActionMessageViewHolder holder, Message message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both are closed before handleMessageAction runs. The null checks cover a popup or
        // selection that was never created.
        if (holder.outer.popup != null) {
            holder.outer.popup.dismiss();
        }
        if (holder.outer.selected != null)
            holder.outer.selected.clear();
        // This runs last, so the popup is already closed and the selection empty even when the
        // action then fails.
        holder.outer.handleMessageAction(message, position);
        NBSEventTraceEngine.onClickEventExit();
    }

}
