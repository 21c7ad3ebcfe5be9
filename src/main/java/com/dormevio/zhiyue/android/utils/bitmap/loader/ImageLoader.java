/*
 * For each call, a background task downloads the bytes through ApiClient, decodes them and scales
 * them to the requested size. Back on the UI thread, the task sets the bitmap on the target and
 * then calls the callback. Any failure, whether from the download or from decoding, becomes a null
 * bitmap rather than an exception.
 */
package com.dormevio.zhiyue.android.utils.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.model.ApiClient;

/** Downloads an image, scales it to the asked size, shows it in the target and reports it. */
public class ImageLoader {
    final ApiClient client;

    public ImageLoader(ApiClient client) {
        this.client = client;
    }

    public void loadImage(String url, int width, int height, ImageView target,
                          BitmapLoadRequest.BitmapLoadCallback callback) {
        final BitmapLoadRequest request = new BitmapLoadRequest(url, width, height, target, callback);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    byte[] data = client.download(request.url);
                    // decodeByteArray returns null for bytes that are not an image, and the check
                    // below treats that as a failed load.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Scaling ignores aspect ratio: a 400x200 image requested at 120x120 comes out
                    // 120x120, squeezed.
                    return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, request.width, request.height, true);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On failure the target is left as it was, so whatever it showed before stays.
                if (bitmap != null && request.target != null) {
                    request.target.setImageBitmap(bitmap);
                }
                if (request.callback != null) {
                    request.callback.onBitmapLoaded(request, bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
