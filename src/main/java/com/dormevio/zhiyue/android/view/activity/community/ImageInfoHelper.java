/*
 * Wraps one image URL in a new, mutable one-element list; a null URL still yields one entry.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoHelper {
    /** One image URL as an image list. */
    public static List<String> toImageList(String url) {
        List<String> images = new ArrayList<String>();
        images.add(url);
        return images;
    }
}
