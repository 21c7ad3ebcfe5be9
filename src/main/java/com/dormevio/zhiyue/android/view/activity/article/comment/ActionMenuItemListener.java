/*
 * Carries out the action chosen in the comment menu by switching on the item view's tag. Reply
 * hands off to the adapter's reply listener, and like or unlike sends a request whose result goes
 * to the adapter's LikeResultCallback. Report opens the inform screen, and copy puts the comment
 * text on the clipboard. Delete runs a DeleteCommentTask whose result reaches a
 * DeleteCommentCallback. Holder, adapter and comment are all reached through the
 * ActionMenuClickListener that created this handler.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.clipboard.ClipboardHelper;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.menu.ActionMenuDialog;
import com.dormevio.zhiyue.android.view.task.DeleteCommentTask;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

class ActionMenuItemListener implements ActionMenuDialog.OnItemClickListener {
    final ActionMenuClickListener menuClickListener;

    ActionMenuItemListener(ActionMenuClickListener actionMenuClickListener) {
        this.menuClickListener = actionMenuClickListener;
    }

    // Item tags: 0 reply, 1 copy, 2 like, 3 report, 4 delete
    @Override
    public void onItemClick(View v) {
        // Stays 1 when the like icon is selected and becomes 0 when it is not; an unselected icon
        // sends code 0.
        int code = 1;
        // The tag is unboxed in each comparison, so every item view must carry an Integer tag.
        Integer actionCode = (Integer) v.getTag();
        if (actionCode == 0) {
            if (this.menuClickListener.holder.adapter.replyListener != null) {
                this.menuClickListener.holder.adapter.replyListener.onReply(this.menuClickListener.comment.getId(), this.menuClickListener.comment.getUserName());
            }
        } else if (actionCode == 2) {
            // The like view is disabled before the request so further taps are ignored while it is
            // in flight.
            this.menuClickListener.holder.likeView.setEnabled(false);
            this.menuClickListener.holder.likeView.setClickable(false);
            if (!this.menuClickListener.holder.likeIcon.isSelected()) {
                code = 0;
            }
            // The same code is passed both to the request and to the callback, keeping the two in
            // step.
            new OrderAppealTask(ZhiyueApplication.getInstance().getZhiyueModel()).like(this.menuClickListener.comment.getId(), code, this.menuClickListener.holder.adapter.areaId, this.menuClickListener.holder.adapter.new LikeResultCallback(this.menuClickListener.comment, this.menuClickListener.holder.likeView, this.menuClickListener.holder.likeUsersView, this.menuClickListener.holder.likeCountView, code));
        } else if (actionCode == 3) {
            InformActivity.start(this.menuClickListener.holder.adapter.activity, this.menuClickListener.comment.getId(), 2);
        } else if (actionCode == 1) {
            new ClipboardHelper(this.menuClickListener.holder.adapter.activity).copyText(this.menuClickListener.comment.getText());
            ToastUtils.showResource(this.menuClickListener.holder.adapter.activity, R.string.copy_success);
        } else if (actionCode == 4) {
            // The comment leaves the list only in the callback, after the server answers.
            new DeleteCommentTask(this.menuClickListener.holder.adapter.zhiyueModel, this.menuClickListener.comment.getId()).setCallback(new DeleteCommentCallback(this)).execute();
        }
    }
}
