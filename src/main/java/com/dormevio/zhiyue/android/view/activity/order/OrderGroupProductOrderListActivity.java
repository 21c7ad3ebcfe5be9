/*
 * Launches the order list of one group-buy status.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** The orders of a group-buy in one group status. */
public class OrderGroupProductOrderListActivity extends LaunchArgsActivity {
    /**
     * The order id, status, tag name and both int flags travel as named values, with requestCode,
     * through open.
     */
    public static void start(Activity activity, String orderId, String status, String tagName, int isGroupStatus,
                             int isAction, int requestCode) {
        open(activity, OrderGroupProductOrderListActivity.class, requestCode, "orderId", orderId, "status", status,
                "tagName", tagName, "isGroupStatus", isGroupStatus, "isAction", isAction);
    }
}
