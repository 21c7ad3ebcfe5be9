/*
 * Receives the outcome of the shop's refund request. onBegin shows the header progress bar. handle
 * casts the result to ActionMessage for onRefundResult, which hides the bar and dismisses any
 * progress dialog. It then reports a failure, or raises the change count, reloads the orders and
 * shows the refund success text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class RefundResultCallback implements ApiTaskHelper.ApiCallback {

    final RefundConfirmClickListener parent;

    RefundResultCallback(RefundConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void handle(Exception e, Object result, int requestCode) {
        // A null result is cast without error and then treated as a failure.
        onRefundResult(e, (ActionMessage) result, requestCode);
    }

    @Override
    public void onBegin() {
        parent.parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void onRefundResult(Exception e, ActionMessage am, int requestCode) {
        parent.parent.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (parent.parent.holder.progressDialog != null)
            parent.parent.holder.progressDialog.dismiss();
        // Failure covers an exception, a missing message or a nonzero code. For example, an
        // exception plus a message with code 1 shows the fail text, the exception text and the
        // message text in that order.
        if (e != null || am == null || am.getCode() != 0) {
            String msg = parent.parent.holder.outer.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (am != null ? am.getMessage() : "");
            parent.parent.holder.outer.notifyFailure(msg);
        } else {
            // Counted only on success, before the list reload.
            parent.parent.holder.outer.changedCount++;
            parent.parent.holder.outer.refreshOrders();
            parent.parent.holder.outer.notifySuccess(R.string.order_refund_success_from_shop);
        }
    }

}
