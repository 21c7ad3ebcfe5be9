/*
 * Adapts the app's ImageLoader to callers that use LoadRequest. It builds a LoadRequest from the
 * url, the target and the caller's callback, and asks the loader to load and scale the image. When
 * the loader reports back, the result is forwarded to the caller's callback with that LoadRequest
 * instead of the loader's BitmapLoadRequest. Setting the bitmap on the view is left to the loader.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadRequest;
import com.dormevio.zhiyue.android.utils.bitmap.loader.ImageLoader;

/** Loads an image of the backend into a view through the app's {@link ImageLoader} and reports it. */
public class ImageWorker {
    final ImageLoader loader;

    public ImageWorker(ImageLoader loader) {
        this.loader = loader;
    }

    public void loadImage(String url, int width, int height, ImageView target, LoadRequest.BitmapLoadCallback callback) {
        // Final so that the anonymous callback below can reach it. It carries the caller's
        // callback to the point of forwarding.
        final LoadRequest request = new LoadRequest(url, target, callback);
        loader.loadImage(url, width, height, target, new BitmapLoadRequest.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(BitmapLoadRequest loaded, Bitmap bitmap) {
                // A null caller callback is allowed; the loader still sets the image on the
                // target.
                if (request.callback != null) {
                    request.callback.onBitmapLoaded(request, bitmap);
                }
            }
        });
    }

    /**
     * What the caller gets back, so that its callback can tell which url and view a result belongs
     * to.
     */
    public static class LoadRequest {
        public final String url;
        public final ImageView target;
        final BitmapLoadCallback callback;

        public LoadRequest(String url, ImageView target, BitmapLoadCallback callback) {
            this.url = url;
            this.target = target;
            this.callback = callback;
        }

        public static abstract class BitmapLoadCallback {
            /** bitmap is null when the image could not be loaded. */
            public abstract void onBitmapLoaded(LoadRequest request, Bitmap bitmap);
        }
    }
}
