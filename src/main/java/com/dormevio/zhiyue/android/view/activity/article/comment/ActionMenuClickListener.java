/*
 * On click, builds a four-item action menu for one comment and shows it with ActionMenuDialog. The
 * choice goes to an ActionMenuItemListener built around this listener, so the item handler can
 * reach the same holder and comment. Through holder.adapter it also reaches the activity and the
 * signed-in user's model.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.menu.ActionMenuDialog;
import com.dormevio.zhiyue.android.view.activity.menu.ActionMenuItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class ActionMenuClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    ActionMenuClickListener(CommentAdapter.CommentViewHolder commentViewHolder, ArticleComment articleComment) {
        this.holder = commentViewHolder;
        this.comment = articleComment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        List<ActionMenuItem> items = new ArrayList<>();
        ActionMenuItem likeItem = new ActionMenuItem("点赞", 2);
        // A nonzero liked flag relabels the item as unlike (取消点赞), but the tag stays 2. The item
        // handler then picks the direction from the like icon's selection, not from this flag.
        if (this.comment.getLiked() != 0) {
            likeItem.setName("取消点赞");
        }
        ActionMenuItem replyItem = new ActionMenuItem("回复", 0);
        ActionMenuItem copyItem = new ActionMenuItem("复制", 1);
        ActionMenuItem reportItem = new ActionMenuItem("举报", 3);
        // Staff and the comment's author get "delete" instead of "report"
        ActionMenuItem lastItem = StringUtils.isNotBlank(this.holder.adapter.zhiyueModel.getUser().getRoleTitle()) || StringUtils.equals(this.holder.adapter.zhiyueModel.getUserId(), this.comment.getUser().getUserId()) ? new ActionMenuItem("删除", 4) : reportItem;
        // Dialog order is reply, copy, like, then either delete or report.
        items.add(replyItem);
        items.add(copyItem);
        items.add(likeItem);
        items.add(lastItem);
        // Passing this listener rather than just the comment lets the item handler, and later the
        // delete callback, walk back to holder.adapter.
        ActionMenuDialog.show(this.holder.adapter.activity, items, new ActionMenuItemListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
