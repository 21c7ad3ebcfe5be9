/*
 * Uploads one recorded audio comment and then updates the comment panel. perform sends the draft's
 * file, type, duration, target ids and text, plus the panel's area id, through the model and wraps
 * the result in an ActionMessage. onResult tells the panel's result listener first, then changes
 * the panel according to its showType.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.utils.json.JsonSerializer;

import org.apache.http.HttpException;

class AudioCommentUploadCallback implements com.dormevio.zhiyue.android.view.helper.ActionTask.Callback {
    /**
     * Task whose host panel supplies the model, the area id, the result listener and the display
     * mode.
     */
    final CommentInputPanel.AudioCommentTask host;
    final AudioCommentDraft draft;

    AudioCommentUploadCallback(CommentInputPanel.AudioCommentTask host, AudioCommentDraft draft) {
        this.host = host;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean success, ActionMessage msg) {
        if (host.host.commentResultListener != null) {
            host.host.commentResultListener.onCommentResult(msg, success);
        }

        // The panel is handled the same way whether or not the upload succeeded. showType 1 resets
        // the panel when resetOnSend is set and hides it otherwise, 2 collapses it, and 3 leaves
        // it as it is.
        if (host.host.showType==1){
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

    @Override
    public ActionMessage perform() throws HttpException, ApiExceptions.DataParserException {
        ArticleComment comment = host.host.zhiyueModel.uploadAudio(draft.getAudioFile(), draft.getCommentType(),
                draft.getDuration(), draft.getArticleId(), draft.getCommentId(), draft.getPostText(), host.host.areaId);
        // A null comment gives code -1. Otherwise the code is 0 and the comment's JSON goes in
        // extra. If serialization throws, the code-0 message is still returned, without extra.
        if (comment == null) {
            return new ActionMessage(-1, "上传失败");
        } else {
            ActionMessage message = new ActionMessage(0,
                    "上传成功");
            try {
                message.setExtra(JsonSerializer.toJson(comment));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return message;
        }
    }
}
