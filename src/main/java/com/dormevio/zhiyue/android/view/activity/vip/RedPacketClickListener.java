/*
 * Opens the receive-detail screen of the red packet attached to a message. It marks the statistics
 * center and tracks an UNKNOW item link keyed by the message's item id. It then starts
 * RedPacketReceiveDetailActivity with the red packet's own id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.TrackUtils;
import com.dormevio.zhiyue.android.view.activity.vip.account.promotion.RedPacketReceiveDetailActivity;
import com.dormevio.zhiyue.android.view.stat.ItemLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RedPacketClickListener implements View.OnClickListener {

    final Message message;
    final MessageListAdapter.RedPacketMessageViewHolder holder;

    RedPacketClickListener(MessageListAdapter.RedPacketMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        // Tracking uses the message's item id, while the screen opened below is keyed by the red
        // packet id, so the two ids can differ.
        TrackUtils.track(ItemLinkBuilder.build(ItemLinkBuilder.Source.MESSAGE_NOTICE, message.getItemId(), ItemLinkBuilder.ItemLinkType.UNKNOW));
        // getRedPacket() must return non-null, because its id is read without a check.
        RedPacketData redPacketData = message.getRedPacket();
        RedPacketReceiveDetailActivity.start(holder.outer.activity, redPacketData.getRedPacketId());
        NBSEventTraceEngine.onClickEventExit();
    }

}
