/*
 * Returns every id unchanged; passing R.string.action_fail yields that same id.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/** Maps a resource id to the one the app uses; this app has one set of resources. */
public class ResourceResolver {
    public static int resolveResId(Context context, int resId) {
        return resId;
    }
}
