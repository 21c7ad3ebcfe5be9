/*
 * Opens the product detail screen for an order item by its item id, passing false for both flags
 * of OrderProductDetailInfoActivity.start.
 */
package com.dormevio.zhiyue.android.view.activity.helper;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;

/** Opens the detail screen of a shop item. */
public class ItemDetailLauncher {
    public static void open(Activity activity, OrderOrderMeta.Item item) {
        OrderProductDetailInfoActivity.start(activity, item.getItemId(), false, false);
    }
}
