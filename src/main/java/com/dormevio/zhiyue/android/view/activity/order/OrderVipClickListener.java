/*
 * Opens the VIP dialog for the order behind a clicked list view, after hiding the keyboard. The
 * dialog's finish callback holds this listener and reloads the orders. A view without an order
 * opens nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderVipClickListener implements View.OnClickListener {

	final OrderPlacedListActivity.OrderPlacedListAdapter holder;

	OrderVipClickListener(OrderPlacedListActivity.OrderPlacedListAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta order = holder.getOrderMeta(v);
		if (order != null) {

			KeyboardUtils.hideKeyboard(v);
			// Nothing here waits for the dialog; its outcome arrives only through the callback's
			// onFinish.
			new VipDialog(holder.activity.getActivity(), order, new OrderVipDialogCallback(this)).show();

		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
