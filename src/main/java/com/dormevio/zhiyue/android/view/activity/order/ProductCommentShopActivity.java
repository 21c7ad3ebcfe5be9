/*
 * Launches the shop's answer screen for an order's reviews.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;

import java.util.List;

/** The shop's answer to the reviews of an order's products. */
public class ProductCommentShopActivity extends LaunchArgsActivity {
    /**
     * The order id and the product list travel as named values with the caller's request code.
     */
    public static void start(Activity activity, String orderId, List<OrderProductCountMeta> products, int requestCode) {
        open(activity, ProductCommentShopActivity.class, requestCode, "orderId", orderId, "products", products);
    }
}
