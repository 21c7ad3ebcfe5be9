/*
 * Opens the shop-side comment screen for the tapped order. It finds the order behind the view,
 * hides the soft keyboard and starts ProductCommentShopActivity with the order id, its product
 * list and the value 6. A view with no order does nothing apart from the trace calls.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopCommentClickListener implements View.OnClickListener {

	final OrderListHolder holder;

	ShopCommentClickListener(OrderListHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// The order is looked up from the tapped view each time, not cached in this listener.
		final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
		if (orderMeta != null) {
			final String orderId = orderMeta.getOrderId();
			KeyboardUtils.hideSoftInput(v);
			ProductCommentShopActivity.start(holder.outer.getActivity(), orderId, orderMeta.getProducts(), 6);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
