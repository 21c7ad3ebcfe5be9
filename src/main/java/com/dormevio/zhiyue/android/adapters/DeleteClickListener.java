/*
 * Handles a tap on a row's delete text in manage mode. It asks the adapter to show the delete
 * confirmation for that row's address id and deletes nothing itself.
 */
package com.dormevio.zhiyue.android.adapters;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteClickListener implements View.OnClickListener {
	final AddressListView.AddressAdapter adapter;
	final String addressId;

	DeleteClickListener(AddressListView.AddressAdapter adapter, String addressId) {
		this.adapter = adapter;
		this.addressId = addressId;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The address id was captured when the row was bound, so the confirmation is for the
		// address that row showed then.
		adapter.confirmDelete(addressId);
		NBSEventTraceEngine.onClickEventExit();
	}
}
