/*
 * Opens reviews for the tapped order after hiding the soft keyboard. For an order with exactly one
 * product, it fetches that order's reviews, and ReviewFetchCallback then opens the single-product
 * comment screen. Otherwise it opens OrderProductCommentListActivity with the whole product list,
 * the order id and the value 4.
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

@NBSInstrumented
class OrderReviewClickListener implements View.OnClickListener {

	final OrderListHolder holder;

	OrderReviewClickListener(OrderListHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
		if (orderMeta != null) {
			final String orderId = orderMeta.getOrderId();
			KeyboardUtils.hideSoftInput(v);
			// getProducts must be non-null here. Exactly one product takes the fetch path, while
			// zero or several products go to the list screen.
			if (orderMeta.getProducts().size() == 1) {
				// 单条评论
				new OrderAppealTask(
						((ZhiyueApplication) holder.outer.getApplication()).getModel())
						.loadReviews(orderId, true, null, false,
								new ReviewFetchCallback(OrderReviewClickListener.this, orderMeta, orderId));
			} else {
				OrderProductCommentListActivity.start(holder.outer.getActivity(), orderMeta.getProducts(), orderMeta.getOrderId(), 4);
			}

		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
