/*
 * When the VIP dialog finishes, counts one more change on the activity and reloads its orders. It
 * reaches the activity through the click listener that opened the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.vip.VipDialog;

class OrderVipDialogCallback implements VipDialog.VipDialogCallback {

	final OrderVipClickListener parent;

	OrderVipDialogCallback(OrderVipClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFinish() {
		parent.holder.activity.changedCount++;
		parent.holder.activity.refreshOrders();
	}
}
