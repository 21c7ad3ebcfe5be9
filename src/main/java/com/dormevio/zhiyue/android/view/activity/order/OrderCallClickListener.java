/*
 * Asks for confirmation before calling the number stored under "tel" in an order's data map. The
 * confirm listener is built with this object as its parent and later reads the same meta and
 * adapter to dial.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderCallClickListener implements View.OnClickListener {

	final OrderOrderMeta meta;

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent;

	OrderCallClickListener(OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent, OrderOrderMeta meta) {
		this.parent = parent;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The content string is a format pattern that gets the phone value inserted. No call is
		// placed here; dialing waits until the confirm listener fires.
		ConfirmDialog.showConfirmDialog(parent.adapter.activity.getActivity(),
				parent.adapter.activity.getLayoutInflater(),
				parent.adapter.activity.getString(R.string.called_action_title),
				String.format(parent.adapter.activity.getString(R.string.called_action_content),
						meta.getData().get("tel")),
				parent.adapter.activity.getString(R.string.called_action), true,
				new OrderCallConfirmListener(this));

		NBSEventTraceEngine.onClickEventExit();
	}
}
