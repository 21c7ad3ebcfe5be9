/*
 * Sends a like or unlike request for one comment when its like view is tapped. The result goes to
 * the adapter's LikeResultCallback together with the holder's like views and count view. The steps
 * match the like item in ActionMenuItemListener.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    LikeClickListener(CommentAdapter.CommentViewHolder commentViewHolder, ArticleComment articleComment) {
        this.holder = commentViewHolder;
        this.comment = articleComment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Disabled first so further taps are ignored while the request is outstanding.
        this.holder.likeView.setEnabled(false);
        this.holder.likeView.setClickable(false);
        // The code comes from the icon's current selection: selected gives 1, unselected gives 0.
        // The comment's own liked flag is not consulted.
        int liked = this.holder.likeIcon.isSelected() ? 1 : 0;
        // The same code goes to the request and to the callback, so both act on one value.
        new OrderAppealTask(ZhiyueApplication.getInstance().getZhiyueModel()).like(this.comment.getId(), liked, this.holder.adapter.areaId, this.holder.adapter.new LikeResultCallback(this.comment, this.holder.likeView, this.holder.likeUsersView, this.holder.likeCountView, liked));
        NBSEventTraceEngine.onClickEventExit();
    }
}
