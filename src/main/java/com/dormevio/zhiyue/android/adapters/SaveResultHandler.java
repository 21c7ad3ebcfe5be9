/*
 * Reports the outcome of a set-default request started by AddressAdapter.setDefaultAddress. It
 * shows progress when the request begins, hides it when the result arrives, and calls the owner's
 * SaveCallback with success or an error message.
 */
package com.dormevio.zhiyue.android.adapters;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class SaveResultHandler implements ApiTaskHelper.ApiCallback {
	final AddressListView.AddressAdapter adapter;

	SaveResultHandler(AddressListView.AddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handle(Exception ex, Object result, int requestCode) {
		// A non-null result that isn't an ActionMessage throws ClassCastException here.
		handleResult(ex, (ActionMessage) result, requestCode);
	}

	@Override
	public void onBegin() {
		if (adapter.owner.progressIndicator != null)
			adapter.owner.progressIndicator.showProgress();
	}

	public void handleResult(Exception ex, ActionMessage result, int requestCode) {
		// Progress is hidden before any branch, so it is also hidden on errors.
		if (adapter.owner.progressIndicator != null)
			adapter.owner.progressIndicator.hideProgress();
		// An exception or a missing result gives onError(null), so the callback must accept a null
		// message.
		if (ex != null || result == null) {
			if (adapter.owner.saveCallback != null)
				adapter.owner.saveCallback.onError(null);
			return;
		}
		// Code 0 is success, and every other code passes the server's message on. The rows'
		// isDefault flags are not changed here.
		switch (result.getCode()) {
		case 0:

			if (adapter.owner.saveCallback != null)
				adapter.owner.saveCallback.onSuccess();
			break;
		default:
			if (adapter.owner.saveCallback != null)
				adapter.owner.saveCallback.onError(result.getMessage());
			break;
		}
	}
}
