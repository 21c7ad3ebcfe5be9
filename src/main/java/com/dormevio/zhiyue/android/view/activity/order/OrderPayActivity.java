/*
 * Launches payment for one order through the shared open helper.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** Pays an order; productIds is the ";id;id" list of its products. */
public class OrderPayActivity extends LaunchArgsActivity {
    /**
     * Each argument travels under its own parameter name; requestCode goes to open with them.
     */
    public static void start(Activity activity, String orderId, int isShareDiscount, int requestCode,
                             String productIds, boolean fromDetail, String payInfo) {
        open(activity, OrderPayActivity.class, requestCode, "orderId", orderId, "isShareDiscount", isShareDiscount,
                "productIds", productIds, "fromDetail", fromDetail, "payInfo", payInfo);
    }
}
