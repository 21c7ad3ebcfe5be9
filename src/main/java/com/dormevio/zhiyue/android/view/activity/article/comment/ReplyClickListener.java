/*
 * Forwards a tap on a comment's reply control to the adapter's reply listener with the comment id
 * and author name. This is the same call the menu's reply item makes.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    ReplyClickListener(CommentAdapter.CommentViewHolder commentViewHolder, ArticleComment articleComment) {
        this.holder = commentViewHolder;
        this.comment = articleComment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The reply listener is optional; when it is null, the tap does nothing beyond the trace
        // calls.
        if (this.holder.adapter.replyListener != null) {
            this.holder.adapter.replyListener.onReply(this.comment.getId(), this.comment.getUserName());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
