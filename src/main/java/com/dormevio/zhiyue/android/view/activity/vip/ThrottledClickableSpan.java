/*
 * Clickable text span for red-packet rows that opens the article with targetId and drops repeated
 * quick taps.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dormevio.zhiyue.android.utils.ArticleJumper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ThrottledClickableSpan extends ClickableSpan {

    final String targetId;
    final MessageListAdapter.RedPacketMessageViewHolder holder;
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
     */
    long lastClickTime = 0;

    ThrottledClickableSpan(MessageListAdapter.RedPacketMessageViewHolder holder, String targetId) {
        this.holder = holder;
        this.targetId = targetId;
    }


    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        long clickTime = System.currentTimeMillis();
        // Ignore a click that follows the previous one within a second
        if (clickTime <= lastClickTime || clickTime - lastClickTime >= 1000) {
            new ArticleJumper(
                    holder.outer.activity).openArticle(targetId, false, 1);
            lastClickTime = clickTime;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
