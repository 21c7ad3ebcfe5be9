/*
 * Opens the product detail screen for a product message and records the tap. It marks the
 * statistics center and starts OrderProductDetailInfoActivity with the message's item id and two
 * false flags. It then tracks a PRODUCT item link for that same item id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.TrackUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.stat.ItemLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductDetailClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.ProductMessageViewHolder holder;

    ProductDetailClickListener(MessageListAdapter.ProductMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The center is set before both the launch and the tracking call, so both run with it
        // already in place.
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        OrderProductDetailInfoActivity.start(holder.outer.activity, message.getItemId(), false, false);
        TrackUtils.track(ItemLinkBuilder.build(ItemLinkBuilder.Source.MESSAGE_NOTICE, message.getItemId(), ItemLinkBuilder.ItemLinkType.PRODUCT));
        NBSEventTraceEngine.onClickEventExit();
    }

}
