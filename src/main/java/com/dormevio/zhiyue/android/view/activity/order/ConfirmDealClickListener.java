/*
 * Runs when the close-order dialog is confirmed. It shows the holder's progress dialog and asks
 * the order task to close the captured order. It passes a DealResultCallback, which later
 * dismisses that dialog and reports the result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmDealClickListener implements com.dormevio.zhiyue.android.view.widget.ConfirmDialog.ConfirmClickListener {

	final ConfirmCustomerClickListener parent;
	/**
	 * Captured when the dialog was shown, not looked up again on confirm.
	 */
	final String orderId;
	
	ConfirmDealClickListener(ConfirmCustomerClickListener parent, String orderId) {
		this.parent = parent;
		this.orderId = orderId;
	}
	
	@Override
	public void onClick(android.view.View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// Shown before the request starts; only the result callback dismisses it.
		parent.holder.showProgressDialog(R.string.order_doing_deal_text);
		parent.holder.outer.orderTask.closeOrder(orderId, new DealResultCallback(ConfirmDealClickListener.this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
