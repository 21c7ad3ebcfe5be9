/*
 * Handles the reply to an order action started elsewhere. onBegin shows the header progress view.
 * onResult hides that view and re-enables the view it was given. On success it counts one more
 * change and reloads the orders; otherwise it reports a failure text. All screen access goes
 * through parent.holder.outer.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class OrderActionCallback implements ApiTaskHelper.ApiCallback {

	final View view;

	final OrderActionClickListener parent;

	OrderActionCallback(OrderActionClickListener parent, View view) {
		this.parent = parent;
		this.view = view;

	}

	@Override
	public void handle(Exception ex, Object result, int action) {
		// Treats the task result as an ActionMessage, so a result of any other type fails this
		// cast before onResult runs.
		onResult(ex, (ActionMessage) result, action);
	}

	@Override
	public void onBegin() {
		parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void onResult(Exception ex, ActionMessage result, int action) {
		parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
		view.setEnabled(true);

		if (ex == null && result != null && result.getCode() == 0) {
			parent.holder.outer.changedCount++;
			parent.holder.outer.refreshOrders();

		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(parent.holder.outer.getString(R.string.action_fail));
			// The failure text is the action_fail string followed directly by the exception
			// message and then the result message, with no separator.
			if (ex != null) {
				sb.append(ex.getMessage());
			}
			if (result != null) {
				sb.append(result.getMessage());
			}

			parent.holder.outer.notifyFailure(sb.toString());
		}
	}
}
