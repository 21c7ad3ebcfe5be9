/*
 * Launches a product's detail with request code 0.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** A product's detail; shows what it was opened with. */
public class OrderProductDetailInfoActivity extends LaunchArgsActivity {
    /**
     * fromShop and preview travel as named booleans beside itemId.
     */
    public static void start(Activity activity, String itemId, boolean fromShop, boolean preview) {
        open(activity, OrderProductDetailInfoActivity.class, 0, "itemId", itemId, "fromShop", fromShop, "preview", preview);
    }
}
