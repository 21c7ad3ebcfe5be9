/*
 * Forwards a change of a row's default checkbox to AddressAdapter.setDefaultAddress, with that
 * row's address id and checkbox.
 */
package com.dormevio.zhiyue.android.adapters;

import android.widget.CompoundButton;

class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AddressListView.AddressAdapter adapter;
	final String addressId;
	final AddressListView.AddressViewHolder holder;

	DefaultCheckListener(AddressListView.AddressAdapter adapter, String addressId,
			AddressListView.AddressViewHolder holder) {
		this.adapter = adapter;
		this.addressId = addressId;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Passes the holder's checkbox rather than buttonView. bindAddressItem registers this
		// listener on holder.defaultCheck, so both are the same view.
		adapter.setDefaultAddress(addressId, isChecked, holder.defaultCheck);
	}
}
