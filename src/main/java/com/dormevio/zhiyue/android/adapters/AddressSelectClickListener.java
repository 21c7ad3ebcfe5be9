/*
 * Handles a tap on an address row in pick mode: it makes that row the only checked one, redraws
 * the list, and reports the address to the select listener if one is set.
 */
package com.dormevio.zhiyue.android.adapters;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressSelectClickListener implements View.OnClickListener {
	final AddressListView.AddressAdapter adapter;
	final int position;
	final AddressDetailMeta meta;

	AddressSelectClickListener(AddressListView.AddressAdapter adapter, int position,
			AddressDetailMeta meta) {
		this.adapter = adapter;
		this.position = position;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		adapter.owner.checkedPositions.clear();
		adapter.owner.checkedPositions.put(position, true);
		// The redraw comes after the map update, so getView reads the new selection.
		adapter.owner.adapter.notifyDataSetChanged();
		if (adapter.owner.selectListener != null) {
			// The listener gets the address captured when the row was bound, not one looked up
			// again by position.
			adapter.owner.selectListener.onSelected(meta);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
