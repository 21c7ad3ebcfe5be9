/*
 * Handles a tap on an address row in manage mode by opening the edit screen for the address it was
 * created with.
 */
package com.dormevio.zhiyue.android.adapters;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EditClickListener implements View.OnClickListener {
	final AddressListView.AddressAdapter adapter;
	final AddressDetailMeta meta;

	EditClickListener(AddressListView.AddressAdapter adapter, AddressDetailMeta meta) {
		this.adapter = adapter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The address was captured when the row was bound, so a tap opens the address that row
		// showed then.
		adapter.openEditPage(meta);
		NBSEventTraceEngine.onClickEventExit();
	}
}
