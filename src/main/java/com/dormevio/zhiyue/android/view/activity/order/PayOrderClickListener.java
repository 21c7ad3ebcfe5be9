/*
 * Opens the payment screen for the tapped order. It joins the order's product ids into one string
 * and hides the soft keyboard. It reads the amount, turnover and discount as floats, then starts
 * OrderPayActivity with the order id, its share-discount flag, 1, the id string, false and the
 * order's pay info. A view with no order does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class PayOrderClickListener implements View.OnClickListener {

	final OrderListHolder holder;

	PayOrderClickListener(OrderListHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		final OrderOrderMeta orderMeta = holder.getOrderMeta(v);
		if (orderMeta != null) {
			List<OrderProductCountMeta> products = orderMeta.getProducts();
			String amountIds = "";
			// The loop re-checks products for null each pass, so a null list leaves the string
			// empty. Each id gets a leading semicolon, so ids 5 and 7 give ";5;7".
			for (int i = 0;  products!= null && i< products.size(); i++) {
				amountIds += ";" + products.get(i).getId();
			}
			KeyboardUtils.hideSoftInput(v);
			final String orderId = orderMeta.getOrderId();
			float totalPrice = Float.valueOf(orderMeta.getAmount());
			float promPrice = Float.valueOf(orderMeta.getTurnover());
			float disCount = Float.valueOf(orderMeta.getDiscount());
			OrderPayActivity.start(holder.outer.getActivity(), orderId, orderMeta.getIsShareDiscount(), 1, amountIds,false,orderMeta.getPayInfo());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
