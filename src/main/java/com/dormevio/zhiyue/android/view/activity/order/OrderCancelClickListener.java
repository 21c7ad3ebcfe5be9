/*
 * Starts order cancellation from a list row: it finds the row's order, hides the keyboard and
 * shows a confirm dialog. The cancel request is sent only when the user confirms, through a dialog
 * listener that carries the order id.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderCancelClickListener implements View.OnClickListener {

	final OrderPlacedListActivity.OrderPlacedListAdapter holder;

	OrderCancelClickListener(OrderPlacedListActivity.OrderPlacedListAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// A view not tied to an order returns null here, and then no dialog is shown.
		OrderOrderMeta order = holder.getOrderMeta(v);
		if (order != null) {
			String orderCode = order.getOrderId();

			KeyboardUtils.hideKeyboard(v);
			ConfirmDialog.showDialog(holder.activity.getActivity(), holder.inflater,
					holder.activity.getString(R.string.order_cancle_dialog_text), "", holder.activity.getString(R.string.order_cancel_text),
					new OrderCancelDialogListener(this, orderCode), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
