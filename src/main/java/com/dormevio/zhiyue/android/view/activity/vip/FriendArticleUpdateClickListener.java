/*
 * Opens the list of article posts for a friend-article-update message. It passes
 * ArticlePostsListActivity.start the signed-in user's id, the update date carried by the message
 * and the fixed string "10000", using the activity given at construction as the context.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FriendArticleUpdateClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.FriendArticleUpdateViewHolder holder;
    final Activity activity;

    FriendArticleUpdateClickListener(MessageListAdapter.FriendArticleUpdateViewHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Requires a signed-in user: getCurrentUser() is dereferenced without a null check, and so
        // is getFriendArticleUpdate() on the next line.
        String user = ZhiyueApplication.getModel().getCurrentUser().getUserId();
        String updateDate = message.getFriendArticleUpdate().getUpdateDate();
        ArticlePostsListActivity.start(activity, user, updateDate, "10000");
        NBSEventTraceEngine.onClickEventExit();
    }

}
