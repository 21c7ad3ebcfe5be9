/*
 * Opens the item of an order when its row is tapped, then records a tracking link for that tap.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.TrackUtils;
import com.dormevio.zhiyue.android.view.activity.helper.ItemDetailLauncher;
import com.dormevio.zhiyue.android.view.stat.ItemLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderItemClickListener implements View.OnClickListener {

	final OrderOrderMeta meta;

	final OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent;

	OrderItemClickListener(OrderPlacedListActivity.OrderPlacedListAdapter.OrderItemViewHolder parent, OrderOrderMeta meta) {
		this.parent = parent;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The detail screen opens before tracking. Both steps read the order's item, so the order
		// must carry an item for this click.
		ItemDetailLauncher.open(parent.adapter.activity.getActivity(), meta.getItem());
		// The link is built from the order id, the item id, 0 and the SHOP link type.
		TrackUtils.track(ItemLinkBuilder.build(meta.getOrderId(),
				meta.getItem().getItemId(), 0, ItemLinkBuilder.ItemLinkType.SHOP));
		NBSEventTraceEngine.onClickEventExit();
	}
}
