/*
 * Receives the reply to an order cancel request and reaches the adapter through the dialog
 * listener and its click listener. onBegin shows the header progress view. onResult hides it and
 * dismisses the adapter's progress dialog if there is one. On success it bumps changedCount,
 * reloads the orders and shows a success notice; otherwise it reports a failure text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class OrderCancelCallback implements ApiTaskHelper.ApiCallback {

	final OrderCancelDialogListener parent;

	OrderCancelCallback(OrderCancelDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void handle(Exception ex, Object result, int action) {
		onResult(ex, (ActionMessage) result, action);
	}

	@Override
	public void onBegin() {
		parent.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void onResult(Exception ex, ActionMessage result, int action) {
		parent.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);

		// The progress dialog may be null, so it is dismissed only when present. This step runs on
		// both success and failure.
		if (parent.parent.holder.progressDialog != null) {
			parent.parent.holder.progressDialog.dismiss();
		}

		if (ex == null && result != null && result.getCode() == 0) {
			parent.parent.holder.activity.changedCount++;
			parent.parent.holder.activity.refreshOrders();
			parent.parent.holder.activity.notifySuccess(R.string.order_cancel_success_text);

		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(parent.parent.holder.activity.getString(R.string.action_fail));
			if (ex != null) {
				sb.append(ex.getMessage());
			}
			if (result != null) {
				sb.append(result.getMessage());
			}

			parent.parent.holder.activity.notifyFailure(sb.toString());
		}
	}
}
