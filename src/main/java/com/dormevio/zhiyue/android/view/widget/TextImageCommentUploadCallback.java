/*
 * Sends a draft's images and then asks the model for commentGrab on the draft's article, reporting
 * the result to the panel. Unlike the text variant, onResult does not touch buttons, progress or
 * the panel's showType. It lowers the pending upload count, shows the outcome, resets the reply
 * target on success and tells the result listener last.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.ImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

import org.apache.http.HttpException;

class TextImageCommentUploadCallback implements com.dormevio.zhiyue.android.view.helper.ActionTask.Callback {
    final CommentInputPanel.TextImageCommentTask host;
    final TextImageCommentDraft draft;

    TextImageCommentUploadCallback(CommentInputPanel.TextImageCommentTask host, TextImageCommentDraft draft) {
        this.host = host;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean success, ActionMessage message) {
        // This is decremented on every result, success or failure, so each started upload must end
        // in exactly one onResult.
        host.host.pendingUploads--;

        host.host.showSendResult(success);
        if (success) {
            host.host.imageSelector.setModified(false);
            // Comment id "0" means no reply target, so the label is cleared.
            if(host.host.replyTargetListener != null && StringUtils.equals(host.host.getCommentId(), "0")){
                host.host.replyTargetListener.onReplyTargetChanged("");
            }

            if (host.host.activity instanceof VipMessageCenterActivity) {
                // Re-applies the panel's current article, item and comment ids.
                host.host.setTarget(host.host.getArticleId(), host.host.getArticleItemId(), host.host.getCommentId());
            } else {
                host.host.setTarget(host.host.getArticleId(), host.host.getArticleItemId(), host.host.getCommentId());
            }
        }

        if (host.host.commentResultListener != null) {
            host.host.commentResultListener.onCommentResult(message, success);
        }
    }

    @Override
    public ActionMessage perform() throws HttpException, ApiExceptions.DataParserException {
        ImageUploader uploader = new ImageUploader();
        ActionMessage message = uploader.uploadImages(host.host.zhiyueModel,
                draft.getImages());
        // Only when uploadImages returns null is commentGrab called, and it gets just the article
        // id. Otherwise the upload's message is returned.
        if (message == null) {
            return host.host.zhiyueModel.commentGrab(draft.getArticleId());
        } else {
            return message;
        }
    }
}
