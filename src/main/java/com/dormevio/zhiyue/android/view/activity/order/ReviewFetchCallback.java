/*
 * Handles the review fetch that OrderReviewClickListener starts for a single-product order.
 * onBegin shows the header progress bar. onReviewFetched hides it, then either opens
 * ProductCommentCustomerActivity for the order's first product with the first fetched review, or
 * shows a failure toast.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

class ReviewFetchCallback implements OrderAppealTask.AppealCallback {

    final OrderReviewClickListener parent;
    /**
     * Kept so the first product can be passed to the comment screen once reviews arrive.
     */
    final OrderOrderMeta orderMeta;
    final String orderId;

    ReviewFetchCallback(OrderReviewClickListener clickListener, OrderOrderMeta orderMeta, String orderId) {
        this.parent = clickListener;
        this.orderMeta = orderMeta;
        this.orderId = orderId;
    }

    @Override
    public void onBegin() {
        parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReviewFetched(Exception e,
                                final ProductReviewMetas productReviewMetas, int requestCode, boolean appealing) {
        parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // Success needs no exception and a non-null result; an empty item list still counts as
        // success.
        if (e == null && productReviewMetas != null) {
            // Only the first item is used; a null or empty list passes null as the review.
            final ProductReviewMeta reviewMeta = productReviewMetas.getItems() == null || productReviewMetas.getItems().size() == 0 ? null
                    : productReviewMetas.getItems().get(0);
            // Relies on the order having at least one product, which the caller's single-product
            // check ensures; the value 5 is passed along.
            ProductCommentCustomerActivity.start(parent.holder.outer.getActivity(), orderMeta.getProducts()
                    .get(0), reviewMeta, orderId, 5);
        } else {
            // Reached on an exception or a null result. With no exception the text ends in a bare
            // colon, for example the fail text followed by ":".
            ToastUtils.showToast(parent.holder.outer.getActivity(), parent.holder.outer.getString(R.string.action_fail)
                    + ":" + (e != null ? e.getMessage() : ""));
        }
    }

}
