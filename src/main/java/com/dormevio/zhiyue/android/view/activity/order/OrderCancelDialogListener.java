/*
 * Sends the cancel request for one order when the user confirms the cancel dialog. The reply goes
 * to a cancel callback built with this listener as its parent.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderCancelDialogListener implements ConfirmDialog.ConfirmClickListener {

	final String orderId;

	final OrderCancelClickListener parent;

	OrderCancelDialogListener(OrderCancelClickListener parent, String orderId) {
		this.parent = parent;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The progress dialog is shown before the request so that the callback's dismiss call has
		// one to close.
		parent.holder.showProgress(R.string.order_cancle_dialog_title);
		// Empty strings are passed for the two arguments between the order id and the callback.
		parent.holder.activity.orderTask.cancelOrder(orderId, "", "",
				new OrderCancelCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
