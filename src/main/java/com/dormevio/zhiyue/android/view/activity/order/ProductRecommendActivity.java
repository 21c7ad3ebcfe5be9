/*
 * Starts ProductRecommendActivity, passing the product id as the "productId" launch argument
 * through the args helper of LaunchArgsActivity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;


/** Recommending a product (opened only; shows what it was opened with). */
public class ProductRecommendActivity extends LaunchArgsActivity {
    public static void start(Activity activity, String productId) {
        activity.startActivity(args(activity, ProductRecommendActivity.class, "productId", productId));
    }
}
