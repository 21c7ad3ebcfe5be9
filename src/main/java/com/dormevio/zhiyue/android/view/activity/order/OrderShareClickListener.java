/*
 * Starts sharing an order: it picks a photo and asks the app's image loader for it at 100 by 100.
 * The share bitmap callback then opens the dialog when the load ends.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderShareClickListener implements View.OnClickListener {

	final OrderOrderMeta meta;

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent;

	OrderShareClickListener(OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent, OrderOrderMeta meta) {
		this.parent = parent;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String photo = "";
		// The photo is the first image of the first product. With no product list, or an empty
		// one, the empty string goes to the loader.
		if (meta.getProducts() != null && meta.getProducts().size() > 0) {
			OrderProductCountMeta product = meta.getProducts().get(0);
			photo = product.getImages()[0];
		}

		ZhiyueApplication app = (ZhiyueApplication) parent.adapter.activity.getApplication();
		// A new ImageView, not one on screen, is given as the load target.
		app.getImageLoader().loadImage(photo, 100, 100, new ImageView(parent.adapter.activity.getActivity()),
				new OrderShareBitmapCallback(this));

		NBSEventTraceEngine.onClickEventExit();
	}
}
