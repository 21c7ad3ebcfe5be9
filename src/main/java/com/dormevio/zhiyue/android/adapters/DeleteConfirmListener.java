/*
 * Runs when the delete confirmation is accepted: it sends the delete request for its address id
 * through the owner's AddressRepository, with a DeleteResultHandler to report the outcome.
 */
package com.dormevio.zhiyue.android.adapters;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

@NBSInstrumented
class DeleteConfirmListener implements ConfirmDialog.ConfirmClickListener {
	final AddressListView.AddressAdapter adapter;
	final String addressId;

	DeleteConfirmListener(AddressListView.AddressAdapter adapter, String addressId) {
		this.adapter = adapter;
		this.addressId = addressId;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The handler keeps this listener as its parent so it can reach the owner's progress
		// indicator and delete callback.
		adapter.owner.addressRepository.deleteAddress(addressId,
				new DeleteResultHandler(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
