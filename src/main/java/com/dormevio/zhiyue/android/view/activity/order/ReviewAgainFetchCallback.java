/*
 * Receives the result of the review fetch that OrderReviewAgainClickListener starts for an order.
 * onBegin shows the header spinner. onReviewFetched hides it, then either opens
 * ProductCommentCustomerActivity for the order's first product with the first fetched review, or
 * shows a failure toast. The hosting screen is reached through parent.holder.outer, so that chain
 * must stay set for the life of the request.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

/**
 * Opens the single-product review screen after the fetch started by OrderReviewAgainClickListener.
 */
class ReviewAgainFetchCallback implements OrderAppealTask.AppealCallback {

    /**
     * The listener that started the fetch; its holder's outer screen owns the progress view and
     * supplies the activity used to start screens and toasts.
     */
    final OrderReviewAgainClickListener parent;
    final OrderOrderMeta orderMeta;
    final String orderId;

    ReviewAgainFetchCallback(OrderReviewAgainClickListener clickListener, OrderOrderMeta orderMeta, String orderId) {
        this.parent = clickListener;
        this.orderMeta = orderMeta;
        this.orderId = orderId;
    }

    @Override
    public void onBegin() {
        // Shows the same header_progress view that onReviewFetched hides, so the two calls must
        // come as a pair.
        parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReviewFetched(Exception e,
                                final ProductReviewMetas productReviewMetas, int requestCode, boolean appealing) {
        // Hidden before the branch so the spinner goes away on both success and failure.
        parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // A null result with no exception is still treated as failure.
        if (e == null && productReviewMetas != null) {
            // No items means the screen opens with a null review. Only the first item is used.
            final ProductReviewMeta reviewMeta = productReviewMetas.getItems() == null || productReviewMetas.getItems().size() == 0 ? null
                    : productReviewMetas.getItems().get(0);
            // get(0) depends on the caller's check that the order has exactly one product.
            ProductCommentCustomerActivity.start(parent.holder.outer.getActivity(), orderMeta.getProducts()
                    .get(0), reviewMeta, orderId, 5);
        } else {
            // The message is "fail text:" followed by the exception message, or nothing when the
            // exception is null.
            ToastUtils.showToast(parent.holder.outer.getActivity(), parent.holder.outer.getString(R.string.action_fail)
                    + ":" + (e != null ? e.getMessage() : ""));
        }
    }

}
