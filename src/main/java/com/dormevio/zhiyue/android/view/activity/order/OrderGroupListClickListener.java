/*
 * Opens the group product order list for an order from a status row. It passes the order id, the
 * status and tag name given at construction, and the order's group status and action flag.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderGroupListClickListener implements View.OnClickListener {

	final OrderOrderMeta meta;

	final int status;

	final String tagName;

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderStatusHolder parent;

	OrderGroupListClickListener(OrderPlacedListActivity.OrderPlacedListAdapter.OrderStatusHolder parent, OrderOrderMeta meta, int status, String tagName) {
		this.parent = parent;
		this.meta = meta;
		this.status = status;
		this.tagName = tagName;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The int status becomes text by concatenation with an empty string, so 4 is sent as "4".
		OrderGroupProductOrderListActivity.start(parent.adapter.activity.getActivity(), meta.getOrderId(), status + "", tagName, meta.getIsGroupStatus(),
				meta.getIsAction(), 7);

		NBSEventTraceEngine.onClickEventExit();
	}
}
