/*
 * Reads the appeal reason from the given text field and, if it is not blank, sends an appeal for
 * the activity's current order. Otherwise it shows a toast. The result goes to a new instance of
 * the activity's inner AppealCallback.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.utils.StringHelper;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AppealSubmitClickListener implements View.OnClickListener {
    final OrderCustomerAppealActivity activity;
    final EditText inputText;

    AppealSubmitClickListener(OrderCustomerAppealActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit trace calls wrap the whole handler and must stay paired, so any early
        // return would need its own exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Trimming means input made only of whitespace is treated as blank.
        String reason = inputText.getText().toString().trim();
        if (StringHelper.isNotBlank(reason)) {
            // activity.orderMeta must already be set, which OrderLoadCallback does after a
            // successful load; if it is still null, getOrderId fails here.
            new OrderAppealTask(((ZhiyueApplication) activity.getApplication()).getDataContext()).submit(activity.orderMeta.getOrderId(), reason, activity.new AppealCallback());
        } else {
            NoticeUtils.showToast(activity, R.string.order_customer_appeal_blank);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
