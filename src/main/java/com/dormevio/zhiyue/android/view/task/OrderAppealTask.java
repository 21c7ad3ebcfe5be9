package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;

import java.util.Map;

/**
 * The order, product and comment-like requests: each method starts its own request through
 * {@link ApiTaskHelper} and reports to the given callback.
 */
public class OrderAppealTask {
    /** The result of a request for one order. */
    public interface AppealTaskCallback {
        void onBegin();

        void onResult(Exception ex, OrderOrderMeta orderMeta);
    }

    /** The result of a request for an order's product reviews. */
    public interface AppealCallback {
        void onBegin();

        void onReviewFetched(Exception e, ProductReviewMetas productReviewMetas, int requestCode, boolean appealing);
    }

    final ZhiyueModel model;

    public OrderAppealTask(ZhiyueModel model) {
        this.model = model;
    }

    // --- placed-order list (issue 5) ---

    // --- order screens and shop products (issues 6, 7) ---

    // --- article comments (issue 9) ---
}
