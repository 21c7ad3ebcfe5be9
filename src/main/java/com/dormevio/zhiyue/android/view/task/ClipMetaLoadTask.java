/*
 * Loads the clip list in the background, optionally making sure a user exists first. When loadUser
 * is set, ensureUser runs before getClips, and an exception from either one stops the task. The
 * callback then gets the error and a null list. Policy, width and height are passed unchanged to
 * getClips.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.fetch.FetchOptions;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/** Loads the signed-in user and the navigation clips into the app's data manager. */
public class ClipMetaLoadTask extends AsyncTask<Void, Void, ClipMetaList> {
    public interface ClipMetaLoadCallback {
        void onResult(Exception e, ClipMetaList result);
    }

    final ZhiyueModel model;
    final FetchOptions.FetchPolicy policy;
    final int width;
    final int height;
    final boolean loadUser;
    ClipMetaLoadCallback callback;
    Exception error;

    public ClipMetaLoadTask(ZhiyueModel model, FetchOptions.FetchPolicy policy, int width, int height, boolean loadUser) {
        this.model = model;
        this.policy = policy;
        this.width = width;
        this.height = height;
        this.loadUser = loadUser;
    }

    public ClipMetaLoadTask setCallback(ClipMetaLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected ClipMetaList doInBackground(Void... params) {
        try {
            if (loadUser) {
                // When this throws, getClips never runs.
                model.ensureUser();
            }
            return model.getClips(policy, width, height);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ClipMetaList result) {
        if (callback != null) {
            // Exactly one of error and result is set, unless getClips itself returns null.
            callback.onResult(error, result);
        }
    }
}
