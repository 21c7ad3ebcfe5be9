/*
 * Bitmap load callback bound to an order item row holder. Its load handler has an empty body, so a
 * completed load makes no change to the row.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadRequest;

class OrderPhotoBitmapCallback extends BitmapLoadRequest.BitmapLoadCallback {

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent;

	OrderPhotoBitmapCallback(OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent) {
		this.parent = parent;
	}

	@Override
	public void onBitmapLoaded(BitmapLoadRequest request, Bitmap bitmap) {
	}
}
