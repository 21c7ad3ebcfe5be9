/*
 * Takes a list of id/name entries from an API call and picks the entry under the current item of
 * the city view's wheel. It then asks that view's AddressRepository to load the entry's children,
 * with a CityPickSaveHandler for the result.
 */
package com.dormevio.zhiyue.android.adapters;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.ArrayList;

class CityPickHandler implements ApiTaskHelper.ApiCallback {
	final CityPickDialog parent;

	CityPickHandler(CityPickDialog parent) {
		this.parent = parent;
	}

	@Override
	public void handle(Exception ex, Object result, int requestCode) {
		// A result that isn't an ArrayList throws ClassCastException here.
		onIdNameSelected(ex, (ArrayList<IdNameMeta>) result, requestCode);
	}

	@Override
	public void onBegin() {
	}

	public void onIdNameSelected(Exception ex,
			final ArrayList<IdNameMeta> metas, int requestCode) {
		// Returns without a request when no list came back or the wheel's index is past the end,
		// e.g. item 5 of a 3-entry list.
		if (metas == null
				|| parent.cityView.wheelView.getCurrentItem() >= metas.size())
			return;

		IdNameMeta meta = metas.get(parent.cityView.wheelView
				.getCurrentItem());
		if (meta != null) {
			final String id = meta.getId();
			parent.cityView.addressRepository.loadChildren(id,
					new CityPickSaveHandler(this));
		}
	}
}
