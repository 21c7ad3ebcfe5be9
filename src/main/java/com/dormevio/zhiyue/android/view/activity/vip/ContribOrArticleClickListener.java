/*
 * Opens either a contribution or an article from a message row, giving the contribution priority
 * when the message has one. Each branch first records a tracking event, tagged NORMAL for a
 * contribution and UNKNOW for an article. It then opens the item through the adapter's article
 * helper, using the tabloid path only when the tabloid item id is not blank.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TrackUtils;
import com.dormevio.zhiyue.android.view.stat.ItemLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContribOrArticleClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.ContribMessageViewHolder holder;

    ContribOrArticleClickListener(MessageListAdapter.ContribMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null contribution falls through to the article branch, which then requires
        // getArticle() to be non-null.
        if (message.getContrib() != null) {
            TrackUtils.track(ItemLinkBuilder.build(ItemLinkBuilder.Source.MESSAGE_NOTICE, message.getContrib().getId(), ItemLinkBuilder.ItemLinkType.NORMAL));
            // The same tabloid item id is paired with whichever id was chosen, so a tabloid
            // message that has a contribution opens the contribution id, not the article id.
            if (StringUtils.isNotBlank(message.getTabloidItemId()))
                holder.outer.articleHelper.openTabloidArticle(message.getTabloidItemId(),
                        message.getContrib().getId());
            else
                holder.outer.articleHelper.openArticle(message.getContrib().getId(), false, 1);
        } else {
            TrackUtils.track(ItemLinkBuilder.build(ItemLinkBuilder.Source.MESSAGE_NOTICE, message.getArticle().getId(), ItemLinkBuilder.ItemLinkType.UNKNOW));
            if (StringUtils.isNotBlank(message.getTabloidItemId()))
                holder.outer.articleHelper.openTabloidArticle(message.getTabloidItemId(),
                        message.getArticle().getId());
            else
                holder.outer.articleHelper.openArticle(message.getArticle().getId(), false, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
