/*
 * Receives the outcome of deleting a comment from the action menu and updates the comment list to
 * match. It reaches the adapter, its list and its activity through the ActionMenuItemListener and
 * ActionMenuClickListener chain that started the delete.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.DeleteCommentTask;

class DeleteCommentCallback implements DeleteCommentTask.Callback {
    final ActionMenuItemListener itemListener;

    DeleteCommentCallback(ActionMenuItemListener actionMenuItemListener) {
        this.itemListener = actionMenuItemListener;
    }

    @Override
    public void handle(Exception e, ActionMessage m) {
        // A thrown exception or any nonzero server code counts as failure and leaves the list
        // untouched. When e is set, m is not read.
        if (e != null || m.getCode() != 0) {
            ToastUtils.show(this.itemListener.menuClickListener.holder.adapter.activity, this.itemListener.menuClickListener.holder.adapter.activity.getString(R.string.comment_delete_fail));
        } else if (e == null && m.getCode() == 0) {
            ToastUtils.show(this.itemListener.menuClickListener.holder.adapter.activity, this.itemListener.menuClickListener.holder.adapter.activity.getString(R.string.comment_delete_success));
            // The comment is removed only when the list exists, is non-empty and contains it,
            // matched by equals. Otherwise the list stays as is, but the listener and refresh
            // below still run.
            if (!(this.itemListener.menuClickListener.holder.adapter.comments == null || this.itemListener.menuClickListener.holder.adapter.comments.size() <= 0 || !this.itemListener.menuClickListener.holder.adapter.comments.contains(this.itemListener.menuClickListener.comment))) {
                this.itemListener.menuClickListener.holder.adapter.comments.remove(this.itemListener.menuClickListener.comment);
            }
            if (this.itemListener.menuClickListener.holder.adapter.commentsListener != null) {
                this.itemListener.menuClickListener.holder.adapter.commentsListener.onCommentsChanged();
            }
            // Refresh runs last so the view reflects the removal and the listener's update.
            this.itemListener.menuClickListener.holder.adapter.notifyDataSetChanged();
        }
    }
}
