/*
 * Opens the detail screen for the order captured when the row was bound, passing its id, the
 * activity's type and 0. The meta is final, so a row that shows another order needs a new
 * listener.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailClickListener implements View.OnClickListener {

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent;

	final OrderOrderMeta meta;

	OrderDetailClickListener(OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent, OrderOrderMeta meta) {
		this.parent = parent;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderPlacedDetailActivity.start(parent.adapter.activity.getActivity(), meta.getOrderId(), parent.adapter.activity.type, 0);

		NBSEventTraceEngine.onClickEventExit();
	}
}
