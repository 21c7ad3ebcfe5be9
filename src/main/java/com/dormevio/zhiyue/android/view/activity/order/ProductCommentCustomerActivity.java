/*
 * Launches the customer's review screen for one product of an order.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;

/** The customer's review of one ordered product; review is the existing one or null. */
public class ProductCommentCustomerActivity extends LaunchArgsActivity {
    /**
     * review travels as given, null included; requestCode goes to open with the other values.
     */
    public static void start(Activity activity, OrderProductCountMeta product, ProductReviewMeta review,
                             String orderId, int requestCode) {
        open(activity, ProductCommentCustomerActivity.class, requestCode, "product", product, "review", review,
                "orderId", orderId);
    }
}
