/*
 * Lists every ShareType in declaration order. The list from Arrays.asList is fixed-size, so
 * callers cannot add or remove targets.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/** The share targets this device offers. */
public class ShareTypeProvider {
    final Activity activity;

    public ShareTypeProvider(Activity activity) {
        this.activity = activity;
    }

    public List<ShareType> getShareTypes() {
        return Arrays.asList(ShareType.values());
    }
}
