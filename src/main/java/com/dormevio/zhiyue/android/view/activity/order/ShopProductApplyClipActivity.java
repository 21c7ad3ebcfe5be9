package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** Applying a product to a clip (opened only; shows what it was opened with). */
public class ShopProductApplyClipActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String productId, String shopId, int requestCode, boolean isGroup) {
        Intent intent = new Intent(activity, ShopProductApplyClipActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("isGroup", isGroup);
        activity.startActivityForResult(intent, requestCode);
    }
}
