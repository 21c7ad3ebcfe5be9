/*
 * Opens the article that a system-message row points to when the row is tapped. It marks the
 * current statistics center and records a tracking event for the article id. It then opens the
 * article through the enclosing adapter's article helper, taking the tabloid path when the message
 * carries a non-blank tabloid item id and the plain path otherwise.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TrackUtils;
import com.dormevio.zhiyue.android.view.stat.ItemLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.ArticleMessageViewHolder holder;

    ArticleClickListener(MessageListAdapter.ArticleMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        TrackUtils.track(ItemLinkBuilder.build(ItemLinkBuilder.Source.MESSAGE_NOTICE, message.getArticle().getId(), ItemLinkBuilder.ItemLinkType.UNKNOW));
        // A null or blank tabloid item id falls back to openArticle; message.getArticle() must be
        // non-null on both paths.
        if (StringUtils.isNotBlank(message.getTabloidItemId()))
            holder.outer.articleHelper.openTabloidArticle(message.getTabloidItemId(),
                    message.getArticle().getId());
        else
            holder.outer.articleHelper.openArticle(message.getArticle().getId(), false, 1);
        NBSEventTraceEngine.onClickEventExit();
    }

}
