/*
 * Launches the list of an order's products for reviewing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;

import java.util.List;

/** The products of an order to review one by one. */
public class OrderProductCommentListActivity extends LaunchArgsActivity {
    /**
     * The products go as the "products" value with the order id, and requestCode goes to open.
     */
    public static void start(Activity activity, List<OrderProductCountMeta> products, String orderId, int requestCode) {
        open(activity, OrderProductCommentListActivity.class, requestCode, "products", products, "orderId", orderId);
    }
}
