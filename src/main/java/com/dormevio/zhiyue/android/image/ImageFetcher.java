/*
 * A shared singleton that loads an image URL into an ImageView with Glide, bound to the view's
 * context.
 */
package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/** Loads remote images into views, through Glide; a relative URL is a backend path. */
public class ImageFetcher {
    static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view) {
        // Anything not starting with "http" (which covers "https") is joined to the base URL; null
        // goes to Glide unchanged.
        if (url != null && !url.startsWith("http")) {
            url = ZhiyueApplication.getInstance().getAppSettings().getBaseUrl() + url;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
