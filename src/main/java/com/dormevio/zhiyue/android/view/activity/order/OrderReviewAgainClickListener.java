/*
 * Handles the review-again button of an order row. It reads the order from the tapped button's
 * tag. For one product it loads that product's reviews through a new OrderAppealTask, and
 * ReviewAgainFetchCallback takes the result. For any other count it opens the per-product review
 * list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Same branching as OrderReviewClickListener, but the fetch result goes to ReviewAgainFetchCallback.
 */
@NBSInstrumented
class OrderReviewAgainClickListener implements View.OnClickListener {

    /**
     * The list's holder, which reaches the activity and the order stored on a button.
     */
    final OrderListHolder holder;

    OrderReviewAgainClickListener(OrderListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Paired with the exit call at the end, which runs on every path, including when no order
        // is found.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Null when the button holds no order, and then the tap does nothing.
        final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
        if (orderMeta != null) {
            // Captured for the callback, which still needs it after the load returns.
            final String orderId = orderMeta.getOrderId();
            // Hides the keyboard before either the load or the new screen starts.
            KeyboardUtils.hideSoftInput(v);
            // getProducts() must not be null. Exactly one product fetches its review first, and
            // any other count opens the per-product list.
            if (orderMeta.getProducts().size() == 1) {
                // 单条评论
                new OrderAppealTask(
                        ((ZhiyueApplication) holder.outer.getApplication()).getModel())
                        .loadReviews(orderId, true, null, false,
                                new ReviewAgainFetchCallback(OrderReviewAgainClickListener.this, orderMeta, orderId));
            } else {
                // Request code 4 is used here. The single-product screen is started with 5.
                OrderProductCommentListActivity.start(holder.outer.getActivity(), orderMeta.getProducts(), orderMeta.getOrderId(), 4);
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
