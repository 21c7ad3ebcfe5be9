package com.dormevio.zhiyue.android.service.draft;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.helper.ActionTask;

import org.apache.http.HttpException;

/** Posts comment drafts in the background and tells the result in a toast (unless quiet). */
public class DraftUploadService extends Service {
    static final String EXTRA_DRAFT = "draft";
    static final String EXTRA_QUIET = "quiet";

    public static void startUpload(Context context, TextCommentDraft draft, boolean quiet) {
        context.startService(new Intent(context, DraftUploadService.class)
                .putExtra(EXTRA_DRAFT, draft).putExtra(EXTRA_QUIET, quiet));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final TextCommentDraft draft = (TextCommentDraft) intent.getSerializableExtra(EXTRA_DRAFT);
        final boolean quiet = intent.getBooleanExtra(EXTRA_QUIET, false);
        new ActionTask(new ActionTask.Callback() {
            @Override
            public ActionMessage perform() throws HttpException, ApiExceptions.DataParserException {
                return ZhiyueApplication.getModel().commentArticle(draft.getArticleId(), draft.getArticleItemId(),
                        draft.getCommentId(), draft.getPostText(), draft.isAnonymous(), null, draft.getCommentType(),
                        draft.getAreaId());
            }

            @Override
            public void onResult(boolean success, ActionMessage message) {
                if (!quiet) {
                    ToastUtils.show(DraftUploadService.this, success ? "评论成功"
                            : message == null || message.getMessage() == null ? "评论失败" : message.getMessage());
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
