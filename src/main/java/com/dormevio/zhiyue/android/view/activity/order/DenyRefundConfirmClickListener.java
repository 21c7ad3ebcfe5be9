/*
 * Runs on confirming the deny-refund dialog. It shows the holder's progress dialog with the
 * refund-processing text, then asks the order task to deny the refund for the captured order id.
 * The DenyRefundResultCallback it passes dismisses that dialog and reports the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DenyRefundConfirmClickListener implements com.dormevio.zhiyue.android.view.widget.ConfirmDialog.ConfirmClickListener {

	final DenyRefundClickListener parent;
	final String orderId;
	
	DenyRefundConfirmClickListener(DenyRefundClickListener parent, String orderId) {
		this.parent = parent;
		this.orderId = orderId;
	}
	
	@Override
	public void onClick(android.view.View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// Put up before the request so it covers the whole call; the callback dismisses it.
		parent.holder.showProgressDialog(R.string.order_dealing_refund_text);
		parent.holder.outer.orderTask.denyRefund(orderId, new DenyRefundResultCallback(DenyRefundConfirmClickListener.this));
		NBSEventTraceEngine.onClickEventExit();
	}

}
