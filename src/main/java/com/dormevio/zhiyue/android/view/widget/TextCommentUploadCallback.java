/*
 * Posts a text comment with images for the panel's current target, then restores the panel.
 * perform first uploads the draft's images; only if that returns no message does it post the
 * comment, using the uploaded image infos. onResult re-enables the controls and shows the outcome.
 * On success it clears the modified flag, resets the reply target for top-level comments,
 * re-applies the target and closes, resets or collapses the panel. It tells the result listener
 * last.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.ImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

import org.apache.http.HttpException;

class TextCommentUploadCallback implements com.dormevio.zhiyue.android.view.helper.ActionTask.Callback {
    final CommentInputPanel.TextImageCommentTask host;
    final TextImageCommentDraft draft;

    TextCommentUploadCallback(CommentInputPanel.TextImageCommentTask host, TextImageCommentDraft draft) {
        this.host = host;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean success, ActionMessage message) {
        // Controls and the progress view are restored whether or not the send succeeded.
        host.host.setButtonsEnabled(true);

        if (host.host.progressView!=null)
            host.host.progressView.setVisibility(View.INVISIBLE);
        host.host.showSendResult(success);
        if (success) {
            host.host.imageSelector.setModified(false);
            // A comment id of "0" marks a top-level comment, so the reply target label is cleared.
            if(host.host.replyTargetListener != null && StringUtils.equals(host.host.getCommentId(), "0")){
                host.host.replyTargetListener.onReplyTargetChanged("");
            }

            if (host.host.activity instanceof VipMessageCenterActivity) {
                // Re-applies the current article, item and comment ids as the target.
                host.host.setTarget(host.host.getArticleId(), host.host.getArticleItemId(), host.host.getCommentId());
            } else {
                host.host.setTarget(host.host.getArticleId(), host.host.getArticleItemId(), host.host.getCommentId());
            }

            // showType 1 resets the panel or hides it depending on resetOnSend, 2 collapses it,
            // and 3 leaves it open.
            if (host.host.showType==1) {
                if (host.host.resetOnSend){
                    host.host.reset();//重置
                }else{
                    host.host.setVisible(false);//关闭主要依附弹层
                }
            }else if(host.host.showType==2){
                host.host.collapse();
            }else if(host.host.showType==3){

            }
        }

        // The listener is called after every other change, on failure too.
        if (host.host.commentResultListener != null) {
            host.host.commentResultListener.onCommentResult(message, success);
        }
    }

    @Override
    public ActionMessage perform() throws HttpException, ApiExceptions.DataParserException {
        ImageUploader uploader = new ImageUploader();
        ActionMessage message = uploader.uploadImages(host.host.zhiyueModel,
                draft.getImages());
        // A null message from uploadImages means the image step gave no result to return, so the
        // comment is posted. A non-null message is returned unchanged and no comment is posted.
        if (message == null) {
            message = host.host.zhiyueModel.commentArticle(draft.getArticleId(),
                    draft.getArticleItemId(), draft.getCommentId(),
                    draft.getPostText(), false, uploader.imageInfos,
                    draft.getCommentType(), draft.getAreaId());
        }

        return message;
    }
}
