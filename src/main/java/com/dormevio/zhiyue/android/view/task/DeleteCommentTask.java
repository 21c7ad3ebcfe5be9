/*
 * Deletes one comment through the model in the background. The callback gets either the exception
 * with a null message or no exception with the model's reply. The server code in that reply is not
 * checked here.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/** Deletes a comment; the callback gets the error or the server's answer. */
public class DeleteCommentTask extends AsyncTask<Void, Void, ActionMessage> {
    public interface Callback {
        void handle(Exception e, ActionMessage m);
    }

    final ZhiyueModel model;
    final String commentId;
    Callback callback;
    Exception error;

    public DeleteCommentTask(ZhiyueModel model, String commentId) {
        this.model = model;
        this.commentId = commentId;
    }

    public DeleteCommentTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            // A reply with a non-zero code still arrives with a null exception.
            return model.deleteComment(commentId);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ActionMessage m) {
        if (callback != null) {
            callback.handle(error, m);
        }
    }
}
