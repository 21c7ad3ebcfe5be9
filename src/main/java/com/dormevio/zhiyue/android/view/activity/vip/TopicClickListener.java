/*
 * Opens the topic list for the subject attached to a topic message. It passes
 * TopicListActivity.start the subject id as the item id, the clip id as the feed id, the source
 * string "other" and 0.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopicClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.TopicMessageViewHolder holder;
    /**
     * The launch context is this activity, passed in at construction, not the holder's adapter.
     */
    final Activity activity;

    TopicClickListener(MessageListAdapter.TopicMessageViewHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getSubjectInfo() must be non-null, because it is read twice without a check.
        final String itemId = message.getSubjectInfo().getSubjectId();
        final String feedId = message.getSubjectInfo().getClipId();
        TopicListActivity.start(activity, itemId, feedId, "other",
                0);
        NBSEventTraceEngine.onClickEventExit();
    }

}
