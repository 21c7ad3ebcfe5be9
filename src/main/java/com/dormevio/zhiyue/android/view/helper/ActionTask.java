/*
 * Runs one API action off the UI thread and reports a yes/no verdict with the message.
 * doInBackground turns any exception into a message with code -1 and sets the failed flag.
 * onPostExecute then reports success only when nothing failed and the message is non-null with
 * code 0.
 */
package com.dormevio.zhiyue.android.view.helper;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import org.apache.http.HttpException;

/**
 * Runs {@link Callback#perform()} in the background and hands the message to
 * {@link Callback#onResult} on the UI thread; success = no exception and code 0.
 */
public class ActionTask extends AsyncTask<Void, Void, ActionMessage> {
    public interface Callback {
        ActionMessage perform() throws HttpException, ApiExceptions.DataParserException;

        void onResult(boolean success, ActionMessage message);
    }

    final Callback callback;
    /**
     * Written in the background and read in onPostExecute; AsyncTask runs onPostExecute after
     * doInBackground has finished.
     */
    boolean failed;

    public ActionTask(Callback callback) {
        this.callback = callback;
    }

    public ActionTask start() {
        // Runs on the shared pool, so this action does not queue behind other serial AsyncTasks.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return callback.perform();
        } catch (Exception e) {
            failed = true;
            // A failure still gets a message, so onResult always sees a non-null message after an
            // exception.
            return new ActionMessage(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ActionMessage message) {
        // Example: a server reply with code 3 gives success false together with that reply; a null
        // reply also gives false.
        callback.onResult(!failed && message != null && message.getCode() == 0, message);
    }
}
