/*
 * Opens the list of users who liked a comment, keyed by the comment id, when the bound view is
 * tapped.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleAgreeUsersActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LikeUsersClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    LikeUsersClickListener(CommentAdapter.CommentViewHolder commentViewHolder, ArticleComment articleComment) {
        this.holder = commentViewHolder;
        this.comment = articleComment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The adapter's activity is the launch context, and only the comment id identifies which
        // likes to list.
        ArticleAgreeUsersActivity.start(this.holder.adapter.activity, this.comment.getId(), 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
