/*
 * Submits an order action straight from a tap, with no confirmation dialog. It finds the order
 * behind the tapped view, disables that view and calls the order task's submitOrderAction with the
 * order id and two empty strings. It also passes an OrderActionCallback that is given the view.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderActionClickListener implements View.OnClickListener {

	final OrderListHolder holder;

	OrderActionClickListener(OrderListHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
		if (orderMeta != null) {
			final String orderId = orderMeta.getOrderId();
			// A disabled view stops firing clicks, so repeat taps do nothing while the request
			// runs.
			v.setEnabled(false);
			holder.outer.orderTask.submitOrderAction(orderId, "", "",
					new OrderActionCallback(OrderActionClickListener.this, v));
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
