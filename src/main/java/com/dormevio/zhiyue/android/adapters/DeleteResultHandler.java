/*
 * Reports the outcome of a delete request. It shows progress when the request begins, hides it
 * when the result arrives, and then calls the owner's DeleteCallback with success or an error
 * message. It reaches the owner through DeleteConfirmListener and its AddressAdapter.
 */
package com.dormevio.zhiyue.android.adapters;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class DeleteResultHandler implements ApiTaskHelper.ApiCallback {
	final DeleteConfirmListener parent;

	DeleteResultHandler(DeleteConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void handle(Exception ex, Object result, int requestCode) {
		// A non-null result that isn't an ActionMessage throws ClassCastException here.
		handleResult(ex, (ActionMessage) result, requestCode);
	}

	@Override
	public void onBegin() {
		if (parent.adapter.owner.progressIndicator != null)
			parent.adapter.owner.progressIndicator.showProgress();
	}

	public void handleResult(Exception ex, ActionMessage result, int requestCode) {
		// Progress is hidden before any branch, so it is also hidden on errors.
		if (parent.adapter.owner.progressIndicator != null)
			parent.adapter.owner.progressIndicator.hideProgress();
		// An exception or a missing result gives onDeleteError(null), so the callback must accept
		// a null message.
		if (ex != null || result == null) {
			if (parent.adapter.owner.deleteCallback != null)
				parent.adapter.owner.deleteCallback.onDeleteError(null);
			return;
		}
		// Code 0 is success, and every other code passes the server's message on. This handler
		// doesn't remove the row from the list.
		switch (result.getCode()) {
		case 0:
			if (parent.adapter.owner.deleteCallback != null)
				parent.adapter.owner.deleteCallback.onDeleted();
			break;
		default:
			if (parent.adapter.owner.deleteCallback != null)
				parent.adapter.owner.deleteCallback.onDeleteError(result
						.getMessage());
			break;
		}
	}
}
