/*
 * Opens the author's user page from a comment's creator id, user image id and user name when the
 * bound view is tapped.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.navigation.UserOpener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    UserClickListener(CommentAdapter.CommentViewHolder commentViewHolder, ArticleComment articleComment) {
        this.holder = commentViewHolder;
        this.comment = articleComment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All three values come from the comment captured at bind time, so the holder is used only
        // to reach the activity.
        UserOpener.openUser(this.holder.adapter.activity, this.comment.getCreater(), this.comment.getUserImageId(), this.comment.getUserName(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
