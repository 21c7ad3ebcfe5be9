/*
 * Receives the loaded order for the appeal screen. On success it stores the order on the activity
 * and builds the views; otherwise it shows the error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

class OrderLoadCallback implements OrderAppealTask.AppealTaskCallback {
    final OrderCustomerAppealActivity activity;
    OrderLoadCallback(OrderCustomerAppealActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBegin() {}

    @Override
    public void onResult(Exception ex, OrderOrderMeta orderMeta) {
        // Both conditions must hold, so a missing order with no exception still takes the error
        // branch.
        if (ex == null && orderMeta != null) {
            // The order is stored before initView runs, so view setup and the later submit click
            // can read activity.orderMeta.
            activity.orderMeta = orderMeta;
            activity.initView();
        } else {
            NoticeUtils.showError(activity.getActivity(), ex);
        }
    }
}
