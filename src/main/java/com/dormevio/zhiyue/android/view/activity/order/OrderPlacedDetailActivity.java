/*
 * Launches the detail of one placed order; the starters differ only in what they pass beside the
 * order id.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** One placed order, opened from the order list (with its type) or from a message (with a mode). */
public class OrderPlacedDetailActivity extends LaunchArgsActivity {
    /**
     * Same as startWithMode with mode 0, and request code 0.
     */
    public static void start(Activity activity, String orderId) {
        startWithMode(activity, orderId, 0);
    }

    public static void startWithMode(Activity activity, String orderId, int mode) {
        open(activity, OrderPlacedDetailActivity.class, 0, "orderId", orderId, "mode", mode);
    }

    /**
     * Sends type instead of mode, with the caller's request code.
     */
    public static void start(Activity activity, String orderId, int type, int requestCode) {
        open(activity, OrderPlacedDetailActivity.class, requestCode, "orderId", orderId, "type", type);
    }
}
