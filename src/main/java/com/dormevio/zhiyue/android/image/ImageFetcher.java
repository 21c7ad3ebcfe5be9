package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads remote images into views, through Glide. */
public class ImageFetcher {
    static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
