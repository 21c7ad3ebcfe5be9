/*
 * Confirms the order behind a clicked list view. It disables the view, shows a progress dialog and
 * starts the confirm task. The task's callback later re-enables the view and closes the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderConfirmClickListener implements View.OnClickListener {

	final OrderPlacedListActivity.OrderPlacedListAdapter holder;

	OrderConfirmClickListener(OrderPlacedListActivity.OrderPlacedListAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta order = holder.getOrderMeta(v);
		if (order != null) {
			String orderSn = order.getOrderId();
			// Disabling the view first keeps a second tap from starting another request while this
			// one runs.
			v.setEnabled(false);
			holder.showProgress(R.string.order_dealing_shop_text);

			holder.activity.orderTask.confirmOrder(orderSn, new OrderConfirmCallback(this, v));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
