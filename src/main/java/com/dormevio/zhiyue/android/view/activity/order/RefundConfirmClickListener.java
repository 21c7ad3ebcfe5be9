/*
 * Runs on confirming the refund dialog. It shows the holder's progress dialog with the
 * refund-processing text, then asks the order task to refund the captured order id. The
 * RefundResultCallback it passes dismisses that dialog and reports the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefundConfirmClickListener implements com.dormevio.zhiyue.android.view.widget.ConfirmDialog.ConfirmClickListener {

	final RefundClickListener parent;
	final String orderId;
	
	RefundConfirmClickListener(RefundClickListener parent, String orderId) {
		this.parent = parent;
		this.orderId = orderId;
	}
	
	@Override
	public void onClick(android.view.View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// Shown before the request so it stays up until the callback dismisses it.
		parent.holder.showProgressDialog(R.string.order_dealing_refund_text);
		parent.holder.outer.orderTask.refundOrder(orderId, new RefundResultCallback(RefundConfirmClickListener.this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
