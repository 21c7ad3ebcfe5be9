/*
 * Receives the reply to a confirm-order request and holds the button that was disabled for it.
 * onBegin shows the header progress view. onResult hides that view, re-enables the button, closes
 * the progress dialog and reports the outcome to the activity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

class OrderConfirmCallback  implements OrderAppealTask.AppealTaskCallback {

	final View view;

	final OrderConfirmClickListener parent;

	OrderConfirmCallback(OrderConfirmClickListener parent, View view) {
		this.parent = parent;
		this.view = view;

	}

	@Override
	public void onBegin() {
		parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(Exception ex, OrderOrderMeta result) {
		parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
		// Re-enabling here on both outcomes lets the user retry after a failure; without it the
		// button would stay disabled.
		view.setEnabled(true);

		if (parent.holder.progressDialog != null) {
			parent.holder.progressDialog.dismiss();
		}

		// Success needs no exception, a result and code 0. It then bumps changedCount, reloads the
		// orders and shows the confirmed text.
		if (ex == null && result != null && result.getCode() == 0) {
			parent.holder.activity.changedCount++;
			parent.holder.activity.refreshOrders();
			parent.holder.activity.notifySuccess(R.string.order_confirmed_shop_text);

		} else {
			// The failure text joins the action_fail string, the exception message and the result
			// message with no separator.
			StringBuilder sb = new StringBuilder();
			sb.append(parent.holder.activity.getString(R.string.action_fail));
			if (ex != null) {
				sb.append(ex.getMessage());
			}
			if (result != null) {
				sb.append(result.getMessage());
			}

			parent.holder.activity.notifyFailure(sb.toString());
		}
	}
}
