/*
 * Finishes a share started by the share click listener. Once the product image load ends, it opens
 * the share dialog with that bitmap and five entries read from the order's data map.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadRequest;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class OrderShareBitmapCallback extends BitmapLoadRequest.BitmapLoadCallback {

	final OrderShareClickListener parent;

	OrderShareBitmapCallback(OrderShareClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onBitmapLoaded(BitmapLoadRequest request, Bitmap bitmap) {

		// fall back to the app icon when the product image could not be loaded
		if (bitmap == null) {
			// The launcher drawable is cast to BitmapDrawable and its bitmap is used, so the
			// dialog gets an image even when the load gave none.
			BitmapDrawable draw = (BitmapDrawable) parent.parent.adapter.activity.getActivity().getResources().getDrawable(
					R.drawable.ic_launcher);
			bitmap = draw.getBitmap();
		}

		ZhiyueApplication app = (ZhiyueApplication) parent.parent.adapter.activity.getActivity().getApplication();
		// Each share value is cast from the data map to String, so an entry of another type fails
		// the cast here.
		ConfirmDialog.showShareDialog(app, parent.parent.adapter.activity.getActivity(),
				parent.parent.adapter.activity.getLayoutInflater(),
				parent.parent.adapter.activity.getActivity().getString(R.string.title_share_group_dialog),
				(String) parent.meta.getData().get("shareText"),
				(String) parent.meta.getData().get("shareDesc"),
				(String) parent.meta.getData().get("shareName"),
				(String) parent.meta.getData().get("shareCode"),
				(String) parent.meta.getData().get("shareUrl"),
				bitmap);
	}
}
