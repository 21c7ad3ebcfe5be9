/*
 * Opens the customer appeal screen for the order behind a clicked view in the placed-order list.
 * The adapter maps the view to its order. A view with no order leads to nothing but the trace
 * enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderAppealClickListener implements View.OnClickListener {

	final OrderPlacedListActivity.OrderPlacedListAdapter holder;

	OrderAppealClickListener(OrderPlacedListActivity.OrderPlacedListAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta order = holder.getOrderMeta(v);
		if (order != null) {
			String orderSn = order.getOrderId();
			KeyboardUtils.hideKeyboard(v);
			// The pay type is passed as text, so a type of 1 arrives as "1".
			OrderCustomerAppealActivity.start(holder.activity.getActivity(), orderSn, String.valueOf(order.getPay().getType()), 2);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
