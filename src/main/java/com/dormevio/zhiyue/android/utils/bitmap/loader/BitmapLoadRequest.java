/*
 * One image load, built by ImageLoader.loadImage and handed back to the callback when the load
 * ends. width and height are the pixel size the decoded image is scaled to, and the fields never
 * change after construction.
 */
package com.dormevio.zhiyue.android.utils.bitmap.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** One image load: the URL, the wanted size, the target view and who hears of the result. */
public class BitmapLoadRequest {
    public final String url;
    public final int width;
    public final int height;
    public final ImageView target;
    /**
     * May be null, in which case ImageLoader only sets the image on the target.
     */
    final BitmapLoadCallback callback;

    public BitmapLoadRequest(String url, int width, int height, ImageView target, BitmapLoadCallback callback) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.target = target;
        this.callback = callback;
    }

    public static abstract class BitmapLoadCallback {
        /** bitmap is null when the image could not be loaded. */
        public abstract void onBitmapLoaded(BitmapLoadRequest request, Bitmap bitmap);
    }
}
