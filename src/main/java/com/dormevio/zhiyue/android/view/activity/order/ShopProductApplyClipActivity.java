/*
 * Starts ShopProductApplyClipActivity for a result, passing productId, shopId and isGroup as
 * launch arguments; the caller gets the outcome in onActivityResult under the given request code.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;


/** Applying a product to a clip (opened only; shows what it was opened with). */
public class ShopProductApplyClipActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String productId, String shopId, int requestCode, boolean isGroup) {
        activity.startActivityForResult(args(activity, ShopProductApplyClipActivity.class, "productId", productId,
                "shopId", shopId, "isGroup", isGroup), requestCode);
    }
}
