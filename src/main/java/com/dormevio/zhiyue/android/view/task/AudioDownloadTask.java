/*
 * Downloads an audio clip in the background and saves its bytes under the cache directory.
 * onPostExecute gives the callback either the saved file's path or the exception from the download
 * or the write. The file name comes from the URL's hash, so downloading the same URL again
 * overwrites the same file.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.io.File;
import java.io.FileOutputStream;

/** Downloads a voice clip into the app's cache; the callback gets the local path. */
public class AudioDownloadTask extends AsyncTask<Void, Void, String> {
    public interface Callback {
        void onDownloaded(Exception e, String path);
    }

    final ZhiyueModel model;
    final String url;
    Callback callback;
    Exception error;

    public AudioDownloadTask(ZhiyueModel model, String url) {
        this.model = model;
        this.url = url;
    }

    public AudioDownloadTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            byte[] data = model.downloadAudio(url);
            // mkdirs' result is not checked; if the folder cannot be made, opening the file fails
            // and the error reaches the callback.
            File dir = new File(ZhiyueApplication.getInstance().getCacheDir(), "audio");
            dir.mkdirs();
            // Example: a URL whose hashCode is -1 is saved as "ffffffff.amr". Different URLs that
            // share a hash share one file.
            File file = new File(dir, Integer.toHexString(url.hashCode()) + ".amr");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            // On success error stays null; on failure the path is null.
            return file.getPath();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback != null) {
            callback.onDownloaded(error, path);
        }
    }
}
