/*
 * Bitmap load callback bound to an order status holder. Its load handler uses neither the request
 * nor the bitmap, so a finished load changes no view.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadRequest;

class OrderGroupBitmapCallback extends BitmapLoadRequest.BitmapLoadCallback {

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderStatusHolder parent;

	OrderGroupBitmapCallback(OrderPlacedListActivity.OrderPlacedListAdapter.OrderStatusHolder parent) {
		this.parent = parent;
	}

	@Override
	public void onBitmapLoaded(BitmapLoadRequest request, Bitmap bitmap) {
		// do nothing
	}
}
