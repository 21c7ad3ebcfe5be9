/*
 * Starts a background ActionTask that posts a text comment draft through the application model
 * and, unless quiet, reports the outcome in a toast.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.helper.ActionTask;

import org.apache.http.HttpException;

/** Posts comment drafts in the background and tells the result in a toast (unless quiet). */
public class DraftUploadService {
    public static void startUpload(Context context, final TextCommentDraft draft, final boolean quiet) {
        // Keeps the application context, not the one passed in, so the callback that runs after
        // the post holds no reference to an activity.
        final Context app = context.getApplicationContext();
        // perform builds the post, and onResult receives whether it succeeded along with the
        // returned message.
        new ActionTask(new ActionTask.Callback() {
            @Override
            public ActionMessage perform() throws HttpException, ApiExceptions.DataParserException {
                // Passes the draft's fields in order with null as the sixth argument; areaId is
                // null unless setAreaId was called before this.
                return ZhiyueApplication.getModel().commentArticle(draft.getArticleId(), draft.getArticleItemId(),
                        draft.getCommentId(), draft.getPostText(), draft.isAnonymous(), null, draft.getCommentType(),
                        draft.getAreaId());
            }

            @Override
            public void onResult(boolean success, ActionMessage message) {
                if (!quiet) {
                    // On failure the server's message is shown when present, otherwise a fixed
                    // failure text; a null message or a null message text both give that fixed
                    // text.
                    ToastUtils.show(app, success ? "评论成功"
                            : message == null || message.getMessage() == null ? "评论失败" : message.getMessage());
                }
            }
        }).start();
    }
}
