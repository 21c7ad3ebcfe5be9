/*
 * On confirm, shows a progress dialog and asks the activity's shared order task to mark the
 * captured order as paid at the shop; PaidToShopCallback takes the result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Confirm-button handler that marks one order, by its captured id, as paid at the shop.
 */
@NBSInstrumented
class PaidToShopConfirmClickListener implements ConfirmDialog.ConfirmClickListener {

    /**
     * Links back to the holder and, through it, to the activity and its orderTask.
     */
    final PaidToShopClickListener parent;
    final String orderId;

    PaidToShopConfirmClickListener(PaidToShopClickListener parent, String orderId) {
        this.parent = parent;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The dialog goes up before the request, so it shows while the request runs.
        parent.holder.showProgressDialog(R.string.order_dealing_paid_text);
        parent.holder.outer.orderTask.paidToShop(orderId, new PaidToShopCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
