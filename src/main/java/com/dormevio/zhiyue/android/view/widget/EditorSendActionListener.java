/*
 * Turns the keyboard's send or done action into a text comment draft for the panel's current
 * target and hands it to the draft upload service.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.helper.LoginChecker;

class EditorSendActionListener implements TextView.OnEditorActionListener {
    final CommentInputPanel host;

    EditorSendActionListener(CommentInputPanel host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // If the panel cannot take comments, false is returned so the action is left unhandled.
        if (!host.canComment())
            return false;

        // When requireLogin returns true, the action is consumed and no draft is made.
        if (LoginChecker.requireLogin(host.zhiyueModel.getUser(), host.activity))
            return true;

        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            String text = v.getText().toString();

            // Text of only spaces counts as blank: it shows the toast "评论内容不能为空" and returns
            // false.
            if (StringUtils.isNotBlank(text)) {
                // The current time is the first argument; the ids come from commentTarget, and the
                // text is sent unchanged. The field is not cleared here.
                TextCommentDraft draft = new TextCommentDraft(System.currentTimeMillis(), host.commentTarget.articleId,
                        host.commentTarget.articleItemId, host.commentTarget.commentId, text, false, 0);
                draft.setAreaId(host.areaId);
                DraftUploadService.startUpload(host.activity, draft, false);
                return true;
            } else {
                ToastUtils.show(host.activity, "评论内容不能为空");
            }
        }

        return false;
    }
}
